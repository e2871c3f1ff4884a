/*
 * Drawing screen over the current photo. It hosts a PaintView and wires seek bars for stroke width
 * and opacity, a colour picker and undo; Apply replaces the shared photo with a snapshot of the
 * view. PaintView.init needs both BitmapHandler.bitmapPhoto and the view's laid-out size, so it
 * waits for the first global layout, and without a photo the screen closes instead. Changes to
 * width, colour or opacity affect only later strokes, because PaintView stores those settings with
 * each stroke.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.paint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PaintScreen extends Activity {

	private PaintView paintView;
	/**
	 * Starting colour, which is also shown on the colour button and handed to the picker as its
	 * first value.
	 */
	private int color = Color.RED;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_paint_screen);
		paintView = (PaintView) findViewById(R.id.paintview);
		paintView.setPaintStrokeWidth(10);
		paintView.setColor(color);
		findViewById(R.id.button_change_paint_color).setBackgroundColor(color);
		((SeekBar)findViewById(R.id.seekbat_paint_width)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is used directly as the stroke width in pixels; Android draws a width
				// of 0 as a one-pixel hairline.
				paintView.setPaintStrokeWidth(seekBar.getProgress());
			}
		});
		
		((SeekBar)findViewById(R.id.seekbat_paint_opacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// PaintView inverts this value: progress 0 gives alpha 255, and progress 55 gives
				// alpha 200.
				paintView.setPaintStrokeOpacity(seekBar.getProgress());
			}
		});
		
		if(BitmapHandler.bitmapPhoto!= null){
			paintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// The listener is removed on its first call, so init runs only once and later
					// layouts don't reset the stroke list.
					paintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					paintView.init();
				}
			});
		}else {
			finish();
		}
	}
	
	public void onClickChangeColor(final View v){
		// Clears any erase blend mode on the paint before a new colour is chosen.
		paintView.setEraseDisable();
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int colr) {
				// The colour is also stored here so the next picker opens on it.
				color = colr;
				paintView.setColor(color);
				v.setBackgroundColor(color);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		});
		dialog.show();
	}
	
	public void onClickUndoPaint(View v){
		paintView.undo();
	}
	
	
	public void onClickCancel(View view){
		finish();
	}
	
	public void onClickApply(View view){
		new AsyncTask<String, Integer, Bitmap>() {
			ProgressDialog dialog;
			Bitmap snapshot;
			@Override
			protected void onPreExecute() {
				// The view is drawn here, on the main thread that owns its paint and strokes.
				snapshot = paintView.getBitmap();
				dialog = new ProgressDialog(PaintScreen.this);	
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.show();
			}
			@Override
			protected Bitmap doInBackground(String...params) {
				// The background step works only on the snapshot, never on the view.
				return BitmapUtil.cropTransparentArea(snapshot);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// If the result is null, the dialog closes but the screen stays open and the photo
				// is unchanged.
				if(result != null){
					BitmapHandler.bitmapPhoto = result;
					finish();
					// Asks for garbage collection after the screen is finished and the previous
					// photo reference has been replaced.
					System.gc();
				}
			}
		
		}.execute();
	}
}
