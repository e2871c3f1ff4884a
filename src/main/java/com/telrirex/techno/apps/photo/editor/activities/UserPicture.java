package com.telrirex.techno.apps.photo.editor.activities;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * The picture behind a picked Uri, read through the content resolver.
 */
public class UserPicture {
	private final Uri uri;
	private final ContentResolver resolver;

	public UserPicture(Uri uri, ContentResolver resolver) {
		this.uri = uri;
		this.resolver = resolver;
	}

	/**
	 * Decodes the picture; IOException when it can't be opened or isn't an image.
	 */
	public Bitmap getBitmap() throws IOException {
		InputStream in = resolver.openInputStream(uri);
		if (in == null) {
			throw new IOException("Cannot open " + uri);
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Not an image: " + uri);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
