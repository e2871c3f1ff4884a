package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Eighteen negative renderings of a photo. Each draws the source through one colour matrix into a
 * new ARGB_8888 bitmap of the same size; the source is left as it was and alpha is kept.
 */
public class NegativePhotoEffectUtil {

	/**
	 * One row per effect, in method order: the new red, green and blue, each as factors of the old
	 * red, green and blue plus an offset (0 to 255).
	 */
	private static final float[][] EFFECTS = {
		// 0 full negative
		{-1, 0, 0, 255,   0, -1, 0, 255,   0, 0, -1, 255},
		// 1 to 3 only red, only green, only blue inverted
		{-1, 0, 0, 255,   0, 1, 0, 0,   0, 0, 1, 0},
		{1, 0, 0, 0,   0, -1, 0, 255,   0, 0, 1, 0},
		{1, 0, 0, 0,   0, 1, 0, 0,   0, 0, -1, 255},
		// 4 to 6 red and green, green and blue, red and blue inverted
		{-1, 0, 0, 255,   0, -1, 0, 255,   0, 0, 1, 0},
		{1, 0, 0, 0,   0, -1, 0, 255,   0, 0, -1, 255},
		{-1, 0, 0, 255,   0, 1, 0, 0,   0, 0, -1, 255},
		// 7 to 9 negative with red and blue, red and green, green and blue swapped
		{0, 0, -1, 255,   0, -1, 0, 255,   -1, 0, 0, 255},
		{0, -1, 0, 255,   -1, 0, 0, 255,   0, 0, -1, 255},
		{-1, 0, 0, 255,   0, 0, -1, 255,   0, -1, 0, 255},
		// 10 negative with channels turned: red from green, green from blue, blue from red
		{0, -1, 0, 255,   0, 0, -1, 255,   -1, 0, 0, 255},
		// 11 the other way: red from blue, green from red, blue from green
		{0, 0, -1, 255,   -1, 0, 0, 255,   0, -1, 0, 255},
		// 12 negative greyscale
		{-.299f, -.587f, -.114f, 255,   -.299f, -.587f, -.114f, 255,   -.299f, -.587f, -.114f, 255},
		// 13 negative sepia
		{-.393f, -.769f, -.189f, 255,   -.349f, -.686f, -.168f, 255,   -.272f, -.534f, -.131f, 255},
		// 14 hard negative: contrast 1.5 times about mid grey
		{-1.5f, 0, 0, 319,   0, -1.5f, 0, 319,   0, 0, -1.5f, 319},
		// 15 soft negative: contrast halved about mid grey
		{-.5f, 0, 0, 191,   0, -.5f, 0, 191,   0, 0, -.5f, 191},
		// 16 negative of the red channel alone, in grey
		{-1, 0, 0, 255,   -1, 0, 0, 255,   -1, 0, 0, 255},
		// 17 cyanotype: negative greyscale toned blue
		{-.1794f, -.3522f, -.0684f, 153,   -.2392f, -.4696f, -.0912f, 204,   -.299f, -.587f, -.114f, 255},
	};

	/** Draws bitmap through effect number effect of EFFECTS. */
	private static Bitmap applyEffect(Bitmap bitmap, int effect) {
		float[] m = EFFECTS[effect];
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				m[0], m[1], m[2], 0, m[3],
				m[4], m[5], m[6], 0, m[7],
				m[8], m[9], m[10], 0, m[11],
				0, 0, 0, 1, 0})));
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// Same density on both sides, so the canvas draws the source pixel for pixel.
		result.setDensity(bitmap.getDensity());
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	public static Bitmap invertImage(Bitmap bitmap) { return applyEffect(bitmap, 0); }
	public static Bitmap invertImage1(Bitmap bitmap) { return applyEffect(bitmap, 1); }
	public static Bitmap invertImage2(Bitmap bitmap) { return applyEffect(bitmap, 2); }
	public static Bitmap invertImage3(Bitmap bitmap) { return applyEffect(bitmap, 3); }
	public static Bitmap invertImage4(Bitmap bitmap) { return applyEffect(bitmap, 4); }
	public static Bitmap invertImage5(Bitmap bitmap) { return applyEffect(bitmap, 5); }
	public static Bitmap invertImage6(Bitmap bitmap) { return applyEffect(bitmap, 6); }
	public static Bitmap invertImage7(Bitmap bitmap) { return applyEffect(bitmap, 7); }
	public static Bitmap invertImage8(Bitmap bitmap) { return applyEffect(bitmap, 8); }
	public static Bitmap invertImage9(Bitmap bitmap) { return applyEffect(bitmap, 9); }
	public static Bitmap invertImage10(Bitmap bitmap) { return applyEffect(bitmap, 10); }
	public static Bitmap invertImage11(Bitmap bitmap) { return applyEffect(bitmap, 11); }
	public static Bitmap invertImage12(Bitmap bitmap) { return applyEffect(bitmap, 12); }
	public static Bitmap invertImage13(Bitmap bitmap) { return applyEffect(bitmap, 13); }
	public static Bitmap invertImage14(Bitmap bitmap) { return applyEffect(bitmap, 14); }
	public static Bitmap invertImage15(Bitmap bitmap) { return applyEffect(bitmap, 15); }
	public static Bitmap invertImage16(Bitmap bitmap) { return applyEffect(bitmap, 16); }
	public static Bitmap invertImage17(Bitmap bitmap) { return applyEffect(bitmap, 17); }
}
