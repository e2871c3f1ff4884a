package com.telrirex.techno.apps.photo.editor.utillity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers shared by the screens. Each screen sets context in onCreate, and the toasts
 * show on it.
 */
public class Utility {
	public static Context context;

	public static void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showExceptionToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * PNG keeps every pixel and the alpha channel, so byteArrayToBitmap gives the same image back.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	public static Bitmap byteArrayToBitmap(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static int getScreenWidth(Context ctx) {
		return getScreenSize(ctx).x;
	}

	public static int getScreenHeight(Context ctx) {
		return getScreenSize(ctx).y;
	}

	/**
	 * The display in pixels.
	 */
	public static Point getScreenSize(Context ctx) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Adds the picture to the MediaStore images and returns its Uri as text, or null when it
	 * could not be stored.
	 */
	public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title,
			String description) {
		return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
	}
}
