/*
 * Activity that shows the current photo with a strip of filter previews and applies the chosen
 * filter to the full photo on a background task. The filtered image is shown and stored with
 * BitmapSaveUtil.saveTempImage. Apply reads that temporary image back into
 * BitmapHandler.bitmapPhoto, while Cancel just closes and leaves the photo unchanged.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.util.AnimationUtility;
import com.telrirex.techno.apps.photo.editor.editimage.util.EffectSelectListener;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;

public class FilterScreen extends Activity implements EffectSelectListener {

	/**
	 * Only the length and order of this array decide the filter. Position i becomes filter index
	 * i, so these 20 entries reach FilterHandler cases 0 to 19, and the values themselves are only
	 * used as view ids.
	 */
	private static final int[] FILTER_MENU_ITEMS = {
		R.string.filter_art_poster,
		R.string.filter_blur,
		R.string.filter_box_blur,
		R.string.filter_denoise,
		R.string.filter_egrave,
		R.string.filter_embose,
		R.string.filter_find_edge,
		R.string.filter_glamouros_glow,
		R.string.filter_halftone,
		R.string.filter_heat_map,
		R.string.filter_koleidoscope,
		R.string.filter_pixlete,
		R.string.filter_pointinize,
		R.string.filter_polar_cordinate,
		R.string.filter_sharpen,
		R.string.filter_tilt_shift,
		R.string.filter_tri_tone,
		R.string.filter_unsharp_mask,
		R.string.filter_vignetti,
		R.string.filter_water_swirl,
	};
	
	private HorizontalScrollView mHorizontalScrollEffect;
	private FilterMenuUtil filterMenuUtil;
	private ImageView imageview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_filter_screen);

		imageview = (ImageView) findViewById(R.id.imageview);
		AnimationUtility.activityOpenAnim(FilterScreen.this);
		
		mHorizontalScrollEffect = (HorizontalScrollView) findViewById(R.id.horizontal_scrolview_effect);
		
		// With no shared photo there is nothing to filter, so the screen closes before building
		// the menu.
		if (BitmapHandler.bitmapPhoto != null) {
			imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
			loadMainMenu();
		} else {
			finish();
		}
	}
	
	private void loadMainMenu() {
		mHorizontalScrollEffect.setVisibility(View.VISIBLE);
		LinearLayout linearLayoutEffect = (LinearLayout) findViewById(R.id.linearLayout_effects);
		filterMenuUtil = new FilterMenuUtil();
		
			filterMenuUtil.loadFilterMenu(this, linearLayoutEffect, FILTER_MENU_ITEMS,
					FilterScreen.this);
		
		}

	@Override
	public void onEffectSelected(final int filterIndex) {
		// The progress dialog is created in onPreExecute and dismissed in onPostExecute, both on
		// the UI thread, while the full-size filter runs in between.
		new AsyncTask<Integer, Integer, Bitmap>() {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(FilterScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.show();
			}

			@Override
			protected Bitmap doInBackground(Integer... params) {
				return FilterHandler.applyFilter(filterIndex, BitmapHandler.bitmapPhoto);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// A null result, such as from an index FilterHandler does not handle, leaves the
				// previous image in place. The apply/cancel layout appears only after a temporary
				// image has been saved.
				if (result != null) {
					imageview.setImageBitmap(result);
					BitmapSaveUtil.saveTempImage(FilterScreen.this, result);
					findViewById(R.id.layout_apply_cancel).setVisibility(View.VISIBLE);
				}
			}
		}.execute(filterIndex);
	}
	
	public void onClickCancel(View view) {
		finish();
	}

	/**
	 * Takes the last saved temporary image, not the ImageView contents, so the most recently
	 * selected filter is the one kept.
	 */
	public void onClickApply(View view) {
		BitmapHandler.bitmapPhoto = BitmapSaveUtil.getTemporaryBitmap(this);
		finish();
	}
}
