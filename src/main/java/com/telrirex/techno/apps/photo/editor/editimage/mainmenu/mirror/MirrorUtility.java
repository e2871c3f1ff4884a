package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirrored copies of a bitmap for the mirror views; FlipUtil uses the same two operations.
 */
public class MirrorUtility {

	/** A new bitmap mirrored left to right, as it would appear on the right of a vertical mirror. */
	public static Bitmap createRightMirrored(Bitmap bitmap) {
		return createScaled(bitmap, -1, 1);
	}

	/** A new bitmap mirrored top to bottom, as it would appear below a horizontal mirror. */
	public static Bitmap createBottomMirrored(Bitmap bitmap) {
		return createScaled(bitmap, 1, -1);
	}

	private static Bitmap createScaled(Bitmap bitmap, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}
}
