package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.flip;

import android.graphics.Bitmap;

import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.MirrorUtility;

/**
 * Flipping is mirroring: a horizontal flip is the right-hand mirror image, a vertical flip the one
 * below. Both return a new bitmap.
 */
public class FlipUtil {

	public static Bitmap createHorizontalFlip(Bitmap bitmap) {
		return MirrorUtility.createRightMirrored(bitmap);
	}

	public static Bitmap createVerticalFlip(Bitmap bitmap) {
		return MirrorUtility.createBottomMirrored(bitmap);
	}
}
