/*
 * Activity hosting FourMirror. It calls init once the view has been laid out. On Apply it renders
 * the view, crops the transparent area with BitmapUtil, and stores the result as
 * BitmapHandler.bitmapPhoto before closing.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;

public class FourMirrorScreen extends Activity {
	
	private FourMirror mFourMirror;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_four_mirror_screen);
		mFourMirror = (FourMirror) findViewById(R.id.fourmirror);
		mFourMirror.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first so that init, which rebuilds the
						// bitmaps and resets the layout, runs only once and not on every later
						// layout pass.
						mFourMirror.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						mFourMirror.init();

					}
				});
		
	}
	
	public void onClickCancel(View view) {
		finish();
	}

	public void onClickApply(View view) {
		new AsyncTask<String, Integer, Bitmap>() {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(FourMirrorScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.show();
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				// getBitmap renders the whole view, and the crop then trims its transparent area.
				return BitmapUtil.cropTransparentArea(mFourMirror.getBitmap());
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// On a null result the dialog closes but the screen stays open, and the shared
				// photo is unchanged.
				if (result != null) {
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}
			}
		}.execute();
	}
}
