/*
 * Screen for choosing a negative effect. It shows the shared photo and builds the preview row
 * through NegativeMenuUtil, with itself as the listener. Each pick renders that effect on the full
 * photo in the background, shows the result and saves it as a temporary image. Apply reads that
 * temporary image back into BitmapHandler.bitmapPhoto, and Cancel only closes the screen. Because
 * bitmapPhoto is replaced only on Apply, every pick starts from the unmodified photo instead of
 * stacking effects.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative;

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

public class NegativeScreen extends Activity implements  EffectSelectListener {
	private ImageView imageview;
    /**
     * Effect keys in menu order; each one also becomes a preview view's id and comes back through
     * onEffectSelected.
     */
    private static final int NEGATIVE_ARRAYS[] = new int[] {R.string.negative_0,
        R.string.negative_1, R.string.negative_2,R.string.negative_3,R.string.negative_4,R.string.negative_5,
        R.string.negative_6,R.string.negative_7,R.string.negative_8,R.string.negative_9,R.string.negative_10,
        R.string.negative_11,R.string.negative_12,R.string.negative_13,R.string.negative_14,R.string.negative_15,
        R.string.negative_16,R.string.negative_17
        };
	private HorizontalScrollView mHorizontalScrollEffect;
	private NegativeMenuUtil negativeMenuUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_negative_screen);
		imageview = (ImageView) findViewById(R.id.imageview);	
		AnimationUtility.activityOpenAnim(this);
		mHorizontalScrollEffect = (HorizontalScrollView)findViewById(R.id.horizontal_scrolview_effect);	
		// With no photo there is nothing to edit, so the screen closes before any menu is built.
		if(BitmapHandler.bitmapPhoto!= null){
			imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
			loadNegativeMenu();
		}else {
			finish();
		}		
	}

	private void loadNegativeMenu() {
		mHorizontalScrollEffect.setVisibility(View.VISIBLE);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
		negativeMenuUtil = new NegativeMenuUtil();
		negativeMenuUtil.loadNegativeMenu(this, linearLayout, NEGATIVE_ARRAYS,this);
	}

	@Override
	public void onEffectSelected(final int indexId) {
		new AsyncTask<Integer, Integer, Bitmap>() {
			ProgressDialog dialog;
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(NegativeScreen.this);	
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.show();
			}
			@Override
			protected Bitmap doInBackground(Integer... params) {
				Bitmap bitmap = BitmapHandler.bitmapPhoto;
				// params[0] is the indexId passed to execute below.
				return NegativeHandler.applyNegative(params[0], bitmap);
			}
			
			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// A null result from an unknown key leaves the preview, the temporary image and
				// the buttons untouched.
				if (result != null) {
					imageview.setImageBitmap(result);
					// Apply depends on this save; the displayed bitmap is not kept in any field.
					BitmapSaveUtil.saveTempImage(NegativeScreen.this, result);
					findViewById(R.id.layout_apply_cancel).setVisibility(View.VISIBLE);
				}
			}
		}.execute(indexId);
	}
	

	public void onClickCancel(View view){
		finish();
	}
	
	public void onClickApply(View view){
		// Reloads whichever result was saved last, which is the most recent successful pick.
		BitmapHandler.bitmapPhoto = BitmapSaveUtil.getTemporaryBitmap(this);
		finish();
	}
}
