/*
 * Screen where stickers are pasted onto the current photo and freehand drawing is added, then the
 * result is saved. onCreate hands the shared photo from BitmapHandler to the StickerView and
 * builds the sticker strip when stickers exist. It also wires the stroke-width seek bar and loads
 * an interstitial ad. Sticker taps and the undo, redo, mode, color and save buttons all act on the
 * StickerView. Saving opens a dialog that proposes a time-based name and starts SaveImageAsync on
 * confirm. Back shows the ad when it is loaded; closing the ad loads the next one and finishes the
 * activity.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSaveUtil;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSelectListener;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PasteActivity extends Activity implements StickerSelectListener,
		SeekBar.OnSeekBarChangeListener {

	private StickerView stickerView;
	private List<File> stickerList;
	private SeekBar seekBarEraseStrokeWidth;
	
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paste);

		stickerView = (StickerView) findViewById(R.id.stickerview);
		stickerView.setBitmap(BitmapHandler.bitmapPhoto);
		
		stickerList = StickerSaveUtil.getStickerList();
		
		seekBarEraseStrokeWidth = (SeekBar) findViewById(R.id.seekbar_erase_stroke);
		// The listener is attached before setProgress, so the move from the default 0 to 10 fires
		// onProgressChanged and pushes an initial stroke width of 10 to the view.
		seekBarEraseStrokeWidth.setOnSeekBarChangeListener(this);
		seekBarEraseStrokeWidth.setMax(50);
		seekBarEraseStrokeWidth.setProgress(10);
		
		// The strip is built only when StickerSaveUtil returned a non-empty list; otherwise it
		// stays empty.
		if (stickerList != null && stickerList.size() > 0) 
		{
			MainMenuUtil mainMenuUtil = new MainMenuUtil(this);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
			mainMenuUtil.loadImages(PasteActivity.this, linearLayout, stickerList, this, null);
		}
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
		requestNewInterstitial();
		// Closing the ad both preloads the next one and ends the activity, which is how back
		// finishes the screen when an ad was shown.
		interstitialAd.setAdListener(new AdListener() {
		  @Override
		  public void onAdClosed() {
		    requestNewInterstitial();
		    finish();
		  }
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
	{
		// Progress maps straight to stroke width, so widths range from 0 to 50.
		stickerView.setStrokeWidth(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
	
	public void onClickUndo(View view)
	{
		stickerView.undoErase();
	}
	
	public void onClickRedo(View view)
	{
		stickerView.redoErase();
	}

	@Override
	public void onImageStickerSelected(File file) 
	{
		// Each selection decodes the file and re-inits the view with a new ImageObject. loadImages
		// then places it at the view's center; for example, a 1080 by 1500 view gives the point
		// 540, 750.
		stickerView.init(new ImageObject(BitmapFactory.decodeFile(file.getPath()), getResources()));
		stickerView.loadImages(this, true, new int[] {stickerView.getWidth() / 2,stickerView.getHeight() / 2 });
		stickerView.invalidate();
		Toast.makeText(this, "Double tap over sticker to delete!", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() 
	{
		// Redraws on return so the view shows its current state after the activity was paused.
		stickerView.invalidate();
		super.onResume();
	}
	
	public void onClickSave(View view){
		fileSaveDialogOnExit(this,stickerView.getBitmapForSave());
	}
	
	public void fileSaveDialogOnExit(Context context, final Bitmap bitmap) {
		 
		Calendar c = Calendar.getInstance(); 
		// Calendar.MONTH is zero-based, hence the plus one. The parts are joined with hyphens and
		// not zero-padded, so a single-digit month or second appears as one digit.
		final String stringFileName = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH)+"-"+c.get(Calendar.HOUR_OF_DAY)+"-"+c.get(Calendar.MINUTE)+"-"+c.get(Calendar.SECOND);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("File Save");
		alertDialog.setMessage("You can rename file. Image will save at below given path ");
		LayoutInflater factory = getLayoutInflater();
		// Not cancelable, so the dialog closes only through SAVE or DISCARD.
		alertDialog.setCancelable(false);
		final View textEntryView = factory.inflate(R.layout.save_textview, null);
		final EditText fileNameEdittext = (EditText) textEntryView.findViewById(R.id.save_edittext);
		fileNameEdittext.setText(stringFileName);
		final TextView pathTextView = (TextView) textEntryView.findViewById(R.id.textview_folder);
		// Shows the target folder from BitmapSaveUtil for information; only the name is editable.
		pathTextView.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));
		alertDialog.setView(textEntryView);
		alertDialog.setPositiveButton("SAVE",new SaveClickListener(fileNameEdittext, bitmap));
		alertDialog.setNegativeButton("DISCARD",new DiscardClickListener());
		AlertDialog alert = alertDialog.create();
		alert.show();
	}

	public void onClickMode(View view) {
		// Toggles between drawing and sticker mode. The button then shows the icon of the other
		// mode, and the drawing tools are visible only while drawing.
		if (stickerView.isDrawingMode()) {
			stickerView.setDrawingMode(false);
			((ImageView) view).setImageResource(R.drawable.btn_draw_selected);
			findViewById(R.id.layout_drawing_tool).setVisibility(View.INVISIBLE);
		} else {
			stickerView.setDrawingMode(true);
			((ImageView) view).setImageResource(R.drawable.btn_zoom);
			findViewById(R.id.layout_drawing_tool).setVisibility(View.VISIBLE);
		}
	}
	
	public void onClickColor(View view) {
		// The picker opens on the view's current drawing color; onOk applies the pick, while
		// onCancel keeps the old color.
		new AmbilWarnaDialog(this, stickerView.getDrawingColor(),new ColorChangeListener()).show();
	}

	class ColorChangeListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
		
		@Override
		public void onOk(AmbilWarnaDialog dialog, int color) {
			stickerView.setDrawingColor(color);
		}

		@Override
		public void onCancel(AmbilWarnaDialog dialog) {
		}
	}
	
	class DiscardClickListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	
	class SaveClickListener implements DialogInterface.OnClickListener
	{
		private final EditText fileNameEditText;
		private final Bitmap bitmap;
		SaveClickListener(EditText fileNameEdittext , Bitmap bitmap){
			this.fileNameEditText = fileNameEdittext;
			this.bitmap = bitmap;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String stringFileName = fileNameEditText.getText().toString();
			// Saving runs only for a non-empty name and while BitmapHandler.bitmapPhoto is set;
			// the dialog is dismissed in every case.
			if (stringFileName != null && stringFileName.length() > 0 && BitmapHandler.bitmapPhoto != null) {
				new SaveImageAsync(PasteActivity.this,bitmap, stringFileName).execute();
			}
			dialog.dismiss();
		}
	}
    private void requestNewInterstitial() {
    	  AdRequest adRequest = new AdRequest.Builder().build();
    	  interstitialAd.loadAd(adRequest);
    	}

	@Override
	public void onBackPressed(){
		// Without a loaded ad, back finishes at once; with one, finishing waits for onAdClosed.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			
		}else{
			finish();
		}
	}
	
}
