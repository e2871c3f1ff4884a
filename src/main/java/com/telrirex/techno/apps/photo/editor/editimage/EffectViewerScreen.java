/*
 * Shows a photo with one of eighteen numbered effects applied and lets the user save the result.
 * onCreate reads the image URI and the effect number from the launching intent, records the
 * display size, and starts ImageProcessingAsync. That task decodes the image off the UI thread,
 * passes it to the matching NegativePhotoEffectUtil method and, back on the UI thread, swaps the
 * result into the shared bitmap field and the ImageView. The save button opens a rename dialog
 * whose SAVE listener hands a copy of bitmap to SaveImageAsync. bitmap and imageview are shared by
 * the task, the listeners and destroyAllAllocations, which nulls both so that late callbacks can
 * tell the screen is gone.
 */
package com.telrirex.techno.apps.photo.editor.editimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative.NegativePhotoEffectUtil;
import com.telrirex.techno.apps.photo.editor.editimage.util.AnimationUtility;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.SaveImageAsync;

import java.util.Calendar;

public class EffectViewerScreen extends Activity {

	private ImageView imageview;

	/**
	 * Holds the decoded source while the task runs and the effect result after onPostExecute; it
	 * is null when decoding failed, when the effect number was unknown, or after teardown.
	 */
	Bitmap bitmap = null;

	/**
	 * Read from the intent extra "effect", defaulting to 0 when absent; only 0 to 17 select an
	 * effect.
	 */
	private int effect;

	private int screenHeight, screenWidth;

	private Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_effect_viewer_screen);
		imageview = (ImageView) findViewById(R.id.imageview_gallery);
		updateScreenDimen();
		AnimationUtility.activityOpenAnim(this);
		uri = getIntent().getData();
		effect = getIntent().getIntExtra("effect", 0);
		// Without a URI no task runs, so the view stays empty and bitmap stays null, which also
		// makes the save button do nothing.
		if (uri != null) {
			new ImageProcessingAsync().execute();
		}
	}

	/**
	 * Update Screen Dimension for Bitmap Creation
	 */
	private void updateScreenDimen() {
		WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		w.getDefaultDisplay().getMetrics(displayMetrics);
		// The full display size in pixels is later passed to BitmapUtil.getBitmapFromPath as the
		// width and height for decoding.
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored on a screen opened without a URI.
		if (uri != null) {
			super.onBackPressed();
		}
	}

	/**
	 * Start Main Screen
	 */
	private void startNextScreen(Uri u) {
		// The image is released before leaving; MainMenuScreen receives only the URI u, not the
		// processed bitmap.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		destroyAllAllocations();
		Intent i2 = new Intent(EffectViewerScreen.this, MainMenuScreen.class);
		i2.setData(u);
		startActivity(i2);
	}

	/**
	 * Destroy Bitmap and it's reference
	 */
	@Override
	protected void onDestroy() {
		destroyAllAllocations();
		super.onDestroy();
	}

	/**
	 * On Button Click Save Image
	 */
	public void onClickSaveImage(View v) {
		if (bitmap != null) {
			fileSaveDialogOnExit(EffectViewerScreen.this);
		}
	}

	/**
	 * Destroy Bitmap and it's reference
	 */
	private void destroyAllAllocations() {
		// Callers must null-check bitmap after this runs; onPostExecute relies on imageview, which
		// is nulled here too, to detect teardown.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (imageview != null) {
			imageview.destroyDrawingCache();
			imageview = null;
		}
	}

	/**
	 * Open Dialog For Saving Image
	 */
	public void fileSaveDialogOnExit(final Context context) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added: a save in March at 14:05 on the 9th gives
		// a default name like "...-3-9-14-5".
		final String fileName = c.get(Calendar.YEAR) + "-"
				+ (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + "-"
				+ c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("File Save");

		// set dialog message
		alertDialogBuilder
				.setMessage("You can rename file. Image will save at below given path ");
		LayoutInflater inflator = this.getLayoutInflater();
		// Back and outside touches cannot close the dialog, so it closes only through SAVE or
		// DISCARD, and both listeners dismiss it.
		alertDialogBuilder.setCancelable(false);

		View dialogLayout = inflator.inflate(R.layout.pe_save_textview, null);
		final EditText fileNameEditText = (EditText) dialogLayout
				.findViewById(R.id.save_edittext);
		fileNameEditText.setText(fileName);
		TextView folderTextView = (TextView) dialogLayout
				.findViewById(R.id.textview_folder);
		// Shows the target folder next to the editable name, so the user sees where the file will
		// be written.
		folderTextView.setText(BitmapSaveUtil
				.getFolederPath(getApplicationContext()));
		alertDialogBuilder.setView(dialogLayout);

		alertDialogBuilder.setPositiveButton("SAVE", new SaveClickListener(
				fileNameEditText));
		alertDialogBuilder.setNegativeButton("DISCARD",
				new DismissClickListener());

		AlertDialog alertDialog = alertDialogBuilder.create();
		// show alert
		alertDialog.show();
	}

	/**
	 * Save Button Click Listener
	 */
	class SaveClickListener implements DialogInterface.OnClickListener {
		private final EditText fileNameEditText;

		SaveClickListener(EditText editText) {
			this.fileNameEditText = editText;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// write with file name
			String stringFileName = fileNameEditText.getText().toString();
			// An empty name skips the save, but the dialog is still dismissed below.
			if (null != stringFileName && 0 < stringFileName.length()) {
				if (bitmap != null) {
					// Saves whatever bitmap holds when the button is pressed, which is the
					// processed result once the task has finished. SaveImageAsync recycles what
					// it saves, so it gets a copy and the screen keeps showing bitmap.
					new SaveImageAsync(EffectViewerScreen.this, bitmap.copy(Bitmap.Config.ARGB_8888, false),
							stringFileName).execute();
				}
			}
			dialog.dismiss();
		}
	}

	/**
	 * Dismiss Button Click Listener
	 */
	class DismissClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private class ImageProcessingAsync extends AsyncTask<String, Integer, Bitmap> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(EffectViewerScreen.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMessage("Creating...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// The decoded image goes into the field rather than a local so that onPostExecute can
			// recycle it once the effect result replaces it.
			bitmap = BitmapUtil.getBitmapFromPath(
					BitmapUtil.getRealPathFromURI(EffectViewerScreen.this,
							uri), screenWidth, screenHeight);
			if (bitmap != null) {
				// Logs the decoded size next to the screen size, e.g. "720 1280 1080 1920".
				Log.d("size", bitmap.getWidth() + " "
						+ bitmap.getHeight() + " "+screenWidth +" " +screenHeight);
				// Each effect number from 0 to 17 maps to one method; any other number returns
				// null, leaving the view empty and saving disabled.
				switch (effect) {
				case 0:
					return NegativePhotoEffectUtil.invertImage(bitmap);
				case 1:
					return NegativePhotoEffectUtil.invertImage1(bitmap);
				case 2:
					return NegativePhotoEffectUtil.invertImage2(bitmap);
				case 3:
					return NegativePhotoEffectUtil.invertImage3(bitmap);
				case 4:
					return NegativePhotoEffectUtil.invertImage4(bitmap);
				case 5:
					return NegativePhotoEffectUtil.invertImage5(bitmap);
				case 6:
					return NegativePhotoEffectUtil.invertImage6(bitmap);
				case 7:
					return NegativePhotoEffectUtil.invertImage7(bitmap);
				case 8:
					return NegativePhotoEffectUtil.invertImage8(bitmap);
				case 9:
					return NegativePhotoEffectUtil.invertImage9(bitmap);
				case 10:
					return NegativePhotoEffectUtil.invertImage10(bitmap);
				case 11:
					return NegativePhotoEffectUtil.invertImage11(bitmap);
				case 12:
					return NegativePhotoEffectUtil.invertImage12(bitmap);
				case 13:
					return NegativePhotoEffectUtil.invertImage13(bitmap);
				case 14:
					return NegativePhotoEffectUtil.invertImage14(bitmap);
				case 15:
					return NegativePhotoEffectUtil.invertImage15(bitmap);
				case 16:
					return NegativePhotoEffectUtil.invertImage16(bitmap);
				case 17:
					return NegativePhotoEffectUtil.invertImage17(bitmap);
				default:
					return null;
				}
			}
			// A failed decode also yields null, handled the same way as an unknown effect.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// After onDestroy the view and the dialog's window are gone, so the result is dropped.
			if (imageview == null) {
				return;
			}
			// Recycles the decoded source stored by doInBackground before taking the result, so
			// the screen keeps a reference to only one bitmap.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
			bitmap = result;
			// The progress dialog is dismissed even when the result is null, so a failed run does
			// not leave the screen blocked.
			dialog.dismiss();
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			}
		}

	}
}
