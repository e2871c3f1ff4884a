/*
 * Builds the row of effect buttons, one ImageView per key. Each button is filled off the main
 * thread with a preview of its effect applied to the shared thumbnail, and reports its key to the
 * listener when tapped. The key is stored as both view id and tag, which is how a click is turned
 * back into an effect.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.techno.apps.photo.editor.editimage.util.EffectSelectListener;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;

public class NegativeMenuUtil {

	
	public void loadNegativeMenu(final Context context, LinearLayout linearLayout, int effectIndexes[],final EffectSelectListener listener){	
		// Views are appended in array order, so the key array's order is the on-screen order.
		for (int i = 0; i < effectIndexes.length; i++) {
			final ImageView negativeImageView = new ImageView(context);
			// The size is 150 by 150 raw pixels, not scaled for screen density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150);
			params.gravity = Gravity.CENTER_VERTICAL;
			negativeImageView.setLayoutParams(params);
			negativeImageView.setId(effectIndexes[i]);
			negativeImageView.setTag(effectIndexes[i]);	
			// Each preview is its own task; the view stays empty until that task's onPostExecute
			// sets the bitmap.
			new ImageProcessingAsync(context, effectIndexes[i], negativeImageView).execute();
			negativeImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id read here is the effect key set above, so changing setId would break
					// effect selection.
					listener.onEffectSelected(negativeImageView.getId());
				}
			});
			linearLayout.addView(negativeImageView);
		}	
	}
	
	private class ImageProcessingAsync extends AsyncTask<Uri, Integer, Bitmap> {

		private ImageView imageView;
		private int negativeId = -1;
		private Context mContext;
		
		public ImageProcessingAsync(Context context,int effectIndex,ImageView imageView) {
			mContext = context;
			negativeId = effectIndex;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			// With no thumbnail this returns null, and the button stays blank.
			if (BitmapHandler.bitmapThumbnail != null) {
				return NegativeHandler.applyNegative(negativeId, BitmapHandler.bitmapThumbnail);
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
