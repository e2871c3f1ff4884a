/*
 * Shows the shared photo in a PhotoWindowView and lets the user choose a clip shape and a shrink
 * factor for nested copies of it. The photo arrives through the static BitmapHandler.bitmapPhoto,
 * and the activity finishes at once if that is null. Shape buttons reach onClick and call
 * setStyle, and the seek bar feeds its progress to setWindowSize. The save button writes the
 * composed image back into BitmapHandler.bitmapPhoto and finishes. fileSaveDialogOnExit proposes a
 * time-based file name and passes a fresh render to SaveImageAsync once confirmed.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.photowindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.SaveImageAsync;

import java.util.Calendar;

public class PhotoWindowScreen extends Activity {

	private PhotoWindowView photoWindowView;
	private int screenWidth;
	private int screenHeight;
	private Uri uriImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_photo_window_screen);
		photoWindowView = (PhotoWindowView) findViewById(R.id.photowindowview);
		// There is nothing to edit without a shared photo, so the activity finishes. finish() does
		// not return early, so initSeekbar still runs afterward.
		if (BitmapHandler.bitmapPhoto != null) {
			photoWindowView.setImageBitmap(BitmapHandler.bitmapPhoto);
		} else {
			finish();
		}
		initSeekbar();
	}

	private void initSeekbar() {
		SeekBar seek = (SeekBar) findViewById(R.id.seekbar_adjust_window);
		seek.setOnSeekBarChangeListener(new WindowSizeListener());
	}

	private void updateScreenDimen() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wi = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wi.getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
	}

	/**
	 * Dispatches on the clicked view's id. Each shape button changes the outline that the view
	 * clips its nested copies to on the next draw.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_save:
			// Replaces the shared bitmap with the view's render, cropped to the photo area. Later
			// readers of BitmapHandler.bitmapPhoto get the windowed version instead of the
			// original.
			BitmapHandler.bitmapPhoto = photoWindowView.getBitmapResult();
			finish();
			break;
		case R.id.imageview_heart:
			photoWindowView.setStyle(PhotoWindowView.STYLE_HEART);

			break;
		case R.id.imageview_brick:
			photoWindowView.setStyle(PhotoWindowView.STYLE_BRICK);
			break;
		case R.id.imageview_triangle:
			photoWindowView.setStyle(PhotoWindowView.STYLE_TRIANGLE);

			break;
		case R.id.imageview_roundrect:
			photoWindowView.setStyle(PhotoWindowView.STYLE_ROUND_RECT);

			break;
		case R.id.imageview_circle:
			photoWindowView.setStyle(PhotoWindowView.STYLE_CIRCLE);

			break;
		case R.id.imageview_ovel:

			photoWindowView.setStyle(PhotoWindowView.STYLE_OVEL);

			break;
		case R.id.imageview_rectangle:

			photoWindowView.setStyle(PhotoWindowView.STYLE_RECT);
			break;
		case R.id.imageview_square:

			photoWindowView.setStyle(PhotoWindowView.STYLE_SQUARE);
			break;

		default:
			break;
		}
		photoWindowView.invalidate();
	}

	class WindowSizeListener implements SeekBar.OnSeekBarChangeListener {
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress divided by 100 becomes the ratio between nested copies. Progress 80 gives
			// 0.8, the view's default, so each copy is 80% of the one before. Progress 0 gives 0,
			// so no copy is wider than 10 px and none is drawn.
			photoWindowView.setWindowSize(progress / 100.0f);
		}
	}

	public void fileSaveDialogOnExit(final Context context) {
		Calendar c = Calendar.getInstance();
		// Fields are joined by dashes without zero padding. Calendar.MONTH counts from 0, so March
		// contributes 2, and 9:05 contributes "-9-5".
		String name = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
				+ c.get(Calendar.DAY_OF_MONTH) + "-"
				+ c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE)
				+ "-" + c.get(Calendar.SECOND);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Image Save");
		alertDialogBuilder.setMessage("You can rename image. Image will save at below given path ");
		LayoutInflater inflater = getLayoutInflater();
		// With cancel turned off, back presses and outside taps leave the dialog open; only SAVE
		// or DISCARD closes it.
		alertDialogBuilder.setCancelable(false);

		View dialogLayout = inflater.inflate(R.layout.pe_save_textview, null);
		final EditText fileSaveTextName = (EditText) dialogLayout
				.findViewById(R.id.save_edittext);
		fileSaveTextName.setText(name);
		TextView imagepath = (TextView) dialogLayout.findViewById(R.id.textview_folder);
		imagepath.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));

		alertDialogBuilder.setView(dialogLayout);

		alertDialogBuilder.setPositiveButton("SAVE", new SaveClickListener(fileSaveTextName));

		alertDialogBuilder.setNegativeButton("DISCARD", new DiscardClickListener());

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Keeps the field itself rather than its text, so edits made while the dialog is open are used
	 * at click time.
	 */
	class SaveClickListener implements DialogInterface.OnClickListener {

		private final EditText fileSaveTextName;

		SaveClickListener(EditText fileSaveTextName) {
			this.fileSaveTextName = fileSaveTextName;
		}

		public void onClick(DialogInterface dialog, int which) {
			String userPostName = fileSaveTextName.getText().toString();
			// An empty name or a missing shared photo skips saving, but the dialog still closes
			// below.
			if (userPostName != null && userPostName.length() > 0
					&& BitmapHandler.bitmapPhoto != null) {
				// Saves a fresh render of the view rather than the shared bitmap, so the current
				// shape and window size are included. It is handed to SaveImageAsync with the
				// chosen name.
				new SaveImageAsync(PhotoWindowScreen.this,photoWindowView.getBitmapResult(), userPostName).execute();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Only closes the dialog; nothing is saved and the activity stays open.
	 */
	class DiscardClickListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
