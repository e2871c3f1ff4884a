package com.telrirex.techno.apps.photo.editor.editimage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telrirex.techno.apps.photo.editor.pasteimage.ResizeUtility;

/**
 * Makes a resized copy of a bitmap, for example the 100x100 thumbnail of the shared photo.
 */
public class BitmapResizeUtility {

	/**
	 * FIT keeps the whole picture and its aspect inside the size (400x200 into 100x100 gives
	 * 100x50). CROP fills the size exactly with the centred part of the picture.
	 */
	public enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * Returns a new bitmap. With isScaleUp false, a source that already fits inside dstWidth by
	 * dstHeight keeps its own size.
	 */
	public static Bitmap createScaledBitmap(Bitmap source, int dstWidth, int dstHeight, ScalingLogic scalingLogic, boolean isScaleUp) {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();
		if (!isScaleUp && srcWidth <= dstWidth && srcHeight <= dstHeight) {
			dstWidth = srcWidth;
			dstHeight = srcHeight;
		}
		Rect rectSource = new Rect(0, 0, srcWidth, srcHeight);
		Rect rectDest = new Rect(0, 0, dstWidth, dstHeight);
		if (scalingLogic == ScalingLogic.FIT) {
			rectDest = ResizeUtility.calculateDstRect(srcWidth, srcHeight, dstWidth, dstHeight);
			rectDest.right = Math.max(rectDest.right, 1);
			rectDest.bottom = Math.max(rectDest.bottom, 1);
		} else {
			// The widest part of the source with the destination's aspect, centred.
			float dstAspect = (float) dstWidth / dstHeight;
			int cropWidth = Math.min(srcWidth, Math.round(srcHeight * dstAspect));
			int cropHeight = Math.min(srcHeight, Math.round(srcWidth / dstAspect));
			rectSource.inset((srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2);
		}
		Bitmap scaled = Bitmap.createBitmap(rectDest.width(), rectDest.height(), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(source, rectSource, rectDest, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}
}
