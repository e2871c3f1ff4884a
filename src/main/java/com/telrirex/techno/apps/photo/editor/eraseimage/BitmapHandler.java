/*
 * Static fields that pass the working photo bitmap between the erase screens.
 */
package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapHandler {

	public static Bitmap bitmapPhoto,bitmapThumbnail;
	public static Uri imageUri;
}
