/*
 * Maps a negative-effect key to the matching NegativePhotoEffectUtil routine and returns the
 * bitmap that routine produces. The keys are the string resource ids R.string.negative_0 through
 * negative_17. NegativeMenuUtil calls it on the thumbnail to draw menu previews, and
 * NegativeScreen calls it on the full photo when an effect is picked. Both take their ids from
 * NegativeScreen's key array.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative;

import android.graphics.Bitmap;

import com.telrirex.techno.apps.photo.editor.R;

public class NegativeHandler {

	/**
	 * Dispatch is by exact id match, one case per key; for example R.string.negative_3 runs
	 * invertImage3. The bitmap is handed straight to the chosen routine.
	 */
	public static Bitmap applyNegative(int indexId, Bitmap bitmap) {	
		Bitmap stylizedBitmap = null;
		switch (indexId) {
			case R.string.negative_0:
				stylizedBitmap = NegativePhotoEffectUtil.invertImage(bitmap);
				break;
            case R.string.negative_1:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage1(bitmap);
                break;
            case R.string.negative_2:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage2(bitmap);
                break;
            case R.string.negative_3:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage3(bitmap);
                break;
            case R.string.negative_4:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage4(bitmap);
                break;
            case R.string.negative_5:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage5(bitmap);
                break;
            case R.string.negative_6:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage6(bitmap);
                break;
            case R.string.negative_7:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage7(bitmap);
                break;
            case R.string.negative_8:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage8(bitmap);
                break;
            case R.string.negative_9:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage9(bitmap);
                break;
            case R.string.negative_10:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage10(bitmap);
                break;
            case R.string.negative_11:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage11(bitmap);
                break;
            case R.string.negative_12:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage12(bitmap);
                break;
            case R.string.negative_13:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage13(bitmap);
                break;
            case R.string.negative_14:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage14(bitmap);
                break;
            case R.string.negative_15:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage15(bitmap);
                break;
            case R.string.negative_16:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage16(bitmap);
                break;
            case R.string.negative_17:
                stylizedBitmap = NegativePhotoEffectUtil.invertImage17(bitmap);
                break;
            // Any other id, including the -1 default held by ImageProcessingAsync, leaves the
            // result null. Both callers check for null and then leave their image unchanged.
            default:
					break;
				
		}
		return stylizedBitmap;
	}

	
}
