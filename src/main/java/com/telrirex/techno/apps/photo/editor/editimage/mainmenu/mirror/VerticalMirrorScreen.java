/*
 * Hosts the vertical mirror view and initializes it once it is laid out. Apply renders the view,
 * crops the transparent borders, stores the result as the shared photo and closes the screen.
 * Cancel closes without changes.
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

public class VerticalMirrorScreen extends Activity {

	private VerticalMirror mVerticalMirror;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_vertical_mirror_screen);

		mVerticalMirror = (VerticalMirror) findViewById(R.id.verticalmirror);

		//call init once the view is laid out
		mVerticalMirror.getViewTreeObserver().addOnGlobalLayoutListener(
				new InitLayoutListener());

	}

	public void onClickCancel(View v) {
		finish();
	}

	public void onClickApply(View v) {
		new SaveTask().execute();
	}

	class InitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {

			// The listener is removed before init so that later layout passes do not call init
			// again and reset the drag position.
			mVerticalMirror.getViewTreeObserver().removeGlobalOnLayoutListener(this);//remove this listener 

			mVerticalMirror.init();
		}
	}

	class SaveTask extends AsyncTask<String, Integer, Bitmap> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(VerticalMirrorScreen.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Renders the view off the UI thread and trims the transparent margins left around the
			// images.
			return BitmapUtil.cropTransparentArea(mVerticalMirror.getBitmap());
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			dialog.dismiss();
			// On a null result the dialog closes, but the screen stays open and the shared photo
			// is unchanged.
			if (result != null) {
				BitmapHandler.bitmapPhoto = result;
				finish();
				System.gc();
			}
		}
	}
}
