package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;
import java.util.function.Consumer;

/**
 * Pixel filters for photos and stickers. Every filter returns a new ARGB_8888 bitmap of the
 * source's size and leaves the source untouched; alpha is kept unless a filter says otherwise.
 */
public class ImageFilters {

	/** Maps one ARGB colour to another. */
	private interface PixelOp {
		int apply(int color);
	}

	/** Maps one channel value (channel 0 red, 1 green, 2 blue) to a new value, clamped later. */
	private interface ChannelOp {
		double apply(int channel, int value);
	}

	/** Boosts one channel (type 1 red, 2 green, 3 blue) by percent: 50 makes it 1.5 times. */
	public static Bitmap applyBoostEffect(Bitmap src, int type, int percent) {
		return mapChannels(src, (c, v) -> c == type - 1 ? v * (100 + percent) / 100.0 : v);
	}

	/** Adds value to every channel. */
	public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return mapChannels(src, (c, v) -> v + value);
	}

	/** Turns the hue round the colour wheel by level steps of 60 degrees (2 turns red to green). */
	public static Bitmap applyHueFilter(Bitmap src, int level) {
		return mapHsv(src, hsv -> hsv[0] = (hsv[0] + level * 60) % 360);
	}

	/** The negative: every channel becomes 255 minus itself. */
	public static Bitmap applyInvertEffect(Bitmap src) {
		return mapChannels(src, (c, v) -> 255 - v);
	}

	/** Lets through each channel in the share given out of 255: (0, 255, 0) keeps only green. */
	public static Bitmap applyColorFilterEffect(Bitmap src, int red, int green, int blue) {
		int[] share = {red, green, blue};
		return mapChannels(src, (c, v) -> v * share[c] / 255.0);
	}

	/** Redraws the photo's light and shade in one colour: a pixel's luminance times that colour. */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		return mapPixels(src, color -> {
			int lum = luminance(color);
			return Color.argb(Color.alpha(color), lum * Color.red(shadingColor) / 255,
					lum * Color.green(shadingColor) / 255, lum * Color.blue(shadingColor) / 255);
		});
	}

	/** Spreads the channels away from mid grey; 0 changes nothing, 100 makes it four times as wide. */
	public static Bitmap applyContrastEffect(Bitmap src, int value) {
		double contrast = Math.pow((100 + value) / 100.0, 2);
		return mapChannels(src, (c, v) -> ((v / 255.0 - 0.5) * contrast + 0.5) * 255);
	}

	/** Flea noise: about one pixel in ten becomes a speck of random colour. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		return mapPixels(src, color -> random.nextInt(10) == 0
				? (color & 0xFF000000) | random.nextInt(0x1000000) : color);
	}

	/** Pixels darker than mid grey (mean of the channels below 128) become black. */
	public static Bitmap applyBlackFilter(Bitmap src) {
		return mapPixels(src, color -> (Color.red(color) + Color.green(color) + Color.blue(color)) / 3 < 128
				? color & 0xFF000000 : color);
	}

	/** Gamma correction per channel: a gamma above 1 lightens the mid tones. */
	public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		double[] gamma = {red, green, blue};
		return mapChannels(src, (c, v) -> 255 * Math.pow(v / 255.0, 1 / gamma[c]));
	}

	/** Every pixel becomes its luminance (0.299 red + 0.587 green + 0.114 blue) in grey. */
	public static Bitmap applyGreyscaleEffect(Bitmap src) {
		return mapPixels(src, color -> {
			int lum = luminance(color);
			return Color.argb(Color.alpha(color), lum, lum, lum);
		});
	}

	/** Cuts the corners round with the given radius; outside them the result is transparent. */
	public static Bitmap applyRoundCornerEffect(Bitmap src, float round) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), round, round, paint);
		return result;
	}

	/** Raises the saturation to (1 + level) times its value, at most full; level 0 changes nothing. */
	public static Bitmap applySaturationFilter(Bitmap src, int level) {
		return mapHsv(src, hsv -> hsv[1] = Math.min(1f, hsv[1] * (1 + level)));
	}

	/** Rounds every channel to the nearest multiple of bitOffset (255 at the top): fewer colours. */
	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		return mapChannels(src, (c, v) -> (v + bitOffset / 2) / bitOffset * bitOffset);
	}

	/** Greyscale, then each channel tinted by depth times its factor (red, green, blue). */
	public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return mapPixels(src, color -> {
			int lum = luminance(color);
			return Color.argb(Color.alpha(color), clamp(lum + depth * red), clamp(lum + depth * green),
					clamp(lum + depth * blue));
		});
	}

	/**
	 * Gaussian blur with the 5-tap kernel 1 4 6 4 1 (out of 16), run across and then down; edge
	 * pixels repeat outward. Alpha is blurred like the colours.
	 */
	public static Bitmap applyGaussianBlurEffect(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		return toBitmap(blurPass(blurPass(pixels, width, height, 1, 0), width, height, 0, 1), width, height);
	}

	private static final int[] BLUR_KERNEL = {1, 4, 6, 4, 1};

	/** One pass of the blur along (dx, dy). */
	private static int[] blurPass(int[] pixels, int width, int height, int dx, int dy) {
		int[] result = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = -2; k <= 2; k++) {
					int sx = Math.min(width - 1, Math.max(0, x + k * dx));
					int sy = Math.min(height - 1, Math.max(0, y + k * dy));
					int color = pixels[sy * width + sx];
					int weight = BLUR_KERNEL[k + 2];
					a += (color >>> 24) * weight;
					r += (color >> 16 & 0xFF) * weight;
					g += (color >> 8 & 0xFF) * weight;
					b += (color & 0xFF) * weight;
				}
				result[y * width + x] = Color.argb((a + 8) / 16, (r + 8) / 16, (g + 8) / 16, (b + 8) / 16);
			}
		}
		return result;
	}

	/** Runs every pixel of src through op into a new bitmap. */
	private static Bitmap mapPixels(Bitmap src, PixelOp op) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = op.apply(pixels[i]);
		}
		return toBitmap(pixels, width, height);
	}

	/** A new mutable bitmap holding pixels. */
	private static Bitmap toBitmap(int[] pixels, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/** Runs every red, green and blue value through op, by a table worked out once per channel. */
	private static Bitmap mapChannels(Bitmap src, ChannelOp op) {
		int[][] table = new int[3][256];
		for (int c = 0; c < 3; c++) {
			for (int v = 0; v < 256; v++) {
				table[c][v] = clamp(op.apply(c, v));
			}
		}
		return mapPixels(src, color -> Color.argb(Color.alpha(color), table[0][Color.red(color)],
				table[1][Color.green(color)], table[2][Color.blue(color)]));
	}

	/** Lets edit change the hue, saturation and value of every pixel. */
	private static Bitmap mapHsv(Bitmap src, Consumer<float[]> edit) {
		return mapPixels(src, color -> {
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			edit.accept(hsv);
			return Color.HSVToColor(Color.alpha(color), hsv);
		});
	}

	private static int luminance(int color) {
		return clamp(0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
