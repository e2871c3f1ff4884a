/*
 * Builds the horizontal strip of filter previews, with one ImageView per menu entry. Each view is
 * filled in by a background task that runs FilterHandler on BitmapHandler.bitmapThumbnail. A click
 * on a view reports its position to the EffectSelectListener, and the caller uses that position as
 * the filter index.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter;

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

public class FilterMenuUtil {

	/**
	 * Renders one preview off the UI thread and sets it on its view afterwards. A missing
	 * thumbnail or a null filter result leaves the view blank.
	 */
	private class ImageProcessingAsync extends AsyncTask<Uri, Integer, Bitmap> {
		
		private int index = -1;
		private Context mContext;
		private ImageView imageView;
		public ImageProcessingAsync(Context context, int effectIndex, ImageView imageView) {
			mContext = context;
			index = effectIndex;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			
			Bitmap bitmap = null;
			
			if (BitmapHandler.bitmapThumbnail != null) {
				bitmap = FilterHandler.applyFilter(index, BitmapHandler.bitmapThumbnail);
			}
			
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			}
		}
	}
	
	/**
	 * Adds one 150x150 view per entry of filterIds. The view id is the entry's value; the tag is
	 * its position, which is the filter index.
	 */
	public void loadFilterMenu(final Context context, LinearLayout linearlayoutEffects, int[] filterIds, final EffectSelectListener listener) {
		for (int i = 0; i < filterIds.length; i++) {
			final ImageView imageShape = new ImageView(context);
			LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
			150, 150);
			linParams.gravity = Gravity.CENTER_VERTICAL;
			imageShape.setLayoutParams(linParams);
			imageShape.setId(filterIds[i]);
			// The tag, not the id, carries the filter index. The id is the caller's own value, a
			// string resource in FilterScreen, and is not a position.
			imageShape.setTag(i);
			
			// Each view gets its own task and is added to the layout empty. Its preview appears
			// when that task finishes.
			new ImageProcessingAsync(context, i, imageShape).execute();
			
			imageShape.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onEffectSelected((Integer) imageShape.getTag());
				}
			});
			linearlayoutEffects.addView(imageShape);
		}
	}
}
