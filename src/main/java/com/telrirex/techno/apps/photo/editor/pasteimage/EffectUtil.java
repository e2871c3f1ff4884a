package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * The effects a sticker can take from its double-tap dialog. Greyscale, invert and blur are the
 * filter screen's own ImageFilters effects.
 */
public class EffectUtil {

	public static Bitmap applyGreyscaleEffect(Bitmap bitmap) {
		return ImageFilters.applyGreyscaleEffect(bitmap);
	}

	public static Bitmap applyInvertEffect(Bitmap bitmap) {
		return ImageFilters.applyInvertEffect(bitmap);
	}

	public static Bitmap applyGaussianBlurEffect(Bitmap bitmap) {
		return ImageFilters.applyGaussianBlurEffect(bitmap);
	}

	/**
	 * Returns the picture with its lower half mirrored below it, fading from half opacity at the
	 * join to clear at the bottom. A w x h source gives w x (h + (h + 1) / 2).
	 */
	public static Bitmap applyReflection(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int reflectionHeight = (height + 1) / 2;

		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height - reflectionHeight, width, reflectionHeight, flip, false);

		Bitmap result = Bitmap.createBitmap(width, height + reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height, null);

		// DST_IN keeps the reflection's pixels with their alpha multiplied by the gradient's.
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x80FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), fade);
		return result;
	}
}
