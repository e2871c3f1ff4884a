/*
 * Lets the user frame the shared photo with a border, previewed live on a BorderView. Two seek
 * bars set stroke width and corner radius, and a thumbnail strip picks a tiled texture or opens a
 * color picker. The view is initialised only after its first layout, when it has a size. Apply
 * renders the view to a bitmap off the UI thread, crops it with BitmapUtil, stores it back into
 * BitmapHandler.bitmapPhoto and closes the screen. Cancel closes without changing the photo.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.border;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.util.EffectSelectListener;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BorderScreen extends Activity implements SeekBar.OnSeekBarChangeListener,EffectSelectListener
{
	/**
	 * The first entry is the color-picker icon, handled separately in onEffectSelected. Every
	 * other id is decoded and used as a tiled border texture.
	 */
	private static final int[] BORDER_TEXTURE = new int[] {R.drawable.pe_color_picker,R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5,R.drawable.t6,R.drawable.t7,R.drawable.t8,R.drawable.t9,R.drawable.t10,R.drawable.t11,R.drawable.t12,R.drawable.t13,R.drawable.pe_border_texture1,R.drawable.pe_border_texture2,R.drawable.pe_border_texture3,R.drawable.pe_border_texture4,R.drawable.pe_border_texture5};
	private SeekBar seekBarBorderWidth,seekBarBorderCornerRaius;
	private BorderView borderView;
	private int color=Color.WHITE;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pe_activity_border_screen);
		
		borderView=(BorderView)findViewById(R.id.borderview);
		seekBarBorderCornerRaius=(SeekBar)findViewById(R.id.seekbar_border_corner_radius);
		seekBarBorderWidth=(SeekBar)findViewById(R.id.seekbar_border_width);
		
		// Width progress becomes the stroke width in pixels (0 to 200), and radius progress the
		// corner radius in pixels (0 to 360).
		seekBarBorderWidth.setMax(200);
		seekBarBorderCornerRaius.setMax(360);
		
		seekBarBorderWidth.setOnSeekBarChangeListener(this);
		seekBarBorderCornerRaius.setOnSeekBarChangeListener(this);
		new BorderMenuUtil().loadBorderTexture(this, (LinearLayout)findViewById(R.id.linearLayout_border_texture), BORDER_TEXTURE,this);
		// Without a photo there is nothing to frame, so the screen closes at once.
		if(BitmapHandler.bitmapPhoto!=null)
			borderView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
		else
			finish();
	}
	
	 /**
	  * BorderView.init reads the view's width and height, which are zero before layout. Removing
	  * the listener first keeps init from running again on later layouts.
	  */
	 class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	  {

		@Override
		public void onGlobalLayout() 
		{
			borderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			borderView.init();
		}
	  }
	 
	 @Override
	 public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
	 {
		 // Both bars share this listener and are told apart by view id.
		 switch (seekBar.getId()) 
		 {
		 
			 case R.id.seekbar_border_width:
			 {
				 borderView.changeBorderStrokeWidth(seekBar.getProgress());
				break;
			 }
			 case R.id.seekbar_border_corner_radius:
			 {
				 borderView.changeBorderRoundRadius(seekBar.getProgress());
				break;
			 }
		 }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		
		
	}
	
	public void onClickCancel(View view)
	{
		finish();
	}

	public void onClickApply(View view)
	{
		new ApplyTask().execute();
	}
	
	 /**
	  * Shows a dialog on the UI thread, builds and crops the border bitmap in doInBackground, then
	  * back on the UI thread hides the dialog and publishes the result.
	  */
	 class ApplyTask extends AsyncTask<String, Integer, Bitmap>
	  {
		    ProgressDialog dialog;
		    protected void onPreExecute()
		    {
		    	dialog=new ProgressDialog(BorderScreen.this);
		    	dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        dialog.show();
		    }

		    protected Bitmap doInBackground(String... params) 
		    {
		    	return BitmapUtil.cropTransparentArea(borderView.getBitmap());
		    }

		    protected void onPostExecute(Bitmap result)
		    {
		       try
		       {
		    	   dialog.dismiss();
		    	   // A null result leaves the photo untouched and the screen open.
		    	   if(result!=null)
		    	   {
		    		   // Replaces the shared photo that other screens read.
		    		   BitmapHandler.bitmapPhoto=result;
		    		   finish();
		    		   System.gc();
		    	   }	   
		   	   
		       } catch (Exception e)
		       {
		    	   e.printStackTrace();
		       }
		    }
	  }

	/**
	 * Hides the texture list and then toggles the adjust panel, so at most one of the two panels
	 * is shown.
	 */
	public void onClickVisibleAdjustBorder(View view)
	{
		findViewById(R.id.horizontal_scrolview_border_texture).setVisibility(View.GONE);
		if(findViewById(R.id.layout_border_adjust).getVisibility()==View.VISIBLE)
		findViewById(R.id.layout_border_adjust).setVisibility(View.GONE);
		else
		findViewById(R.id.layout_border_adjust).setVisibility(View.VISIBLE);	
	}

	/**
	 * Hides the adjust panel and then toggles the texture list.
	 */
	public void onClickTextureBorder(View view)
	{
		findViewById(R.id.layout_border_adjust).setVisibility(View.GONE);
		if(findViewById(R.id.horizontal_scrolview_border_texture).getVisibility()==View.VISIBLE)
		findViewById(R.id.horizontal_scrolview_border_texture).setVisibility(View.GONE);
		else
		findViewById(R.id.horizontal_scrolview_border_texture).setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onEffectSelected(int textureId) 
	{
	  // The picker opens on the last chosen color, which starts as white. The texture strip is
	  // hidden while the picker shows.
	  if(textureId==R.drawable.pe_color_picker)
	  {
		  new AmbilWarnaDialog(this, color, new ColorListener()).show();
		  findViewById(R.id.horizontal_scrolview_border_texture).setVisibility(View.GONE);
	  }
	  else
	  {
		  // A new bitmap is decoded on every tap and handed to the view as a repeating shader.
		  borderView.changeBorderTexture(BitmapFactory.decodeResource(BorderScreen.this.getResources(), textureId));
	  }
	}
	
	  class ColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener
	  {
		@Override
		public void onOk(AmbilWarnaDialog dialog, int selectedColor)
		{
		  // Remembered so the next picker opens with this color.
		  color=selectedColor;
		  borderView.changeBorderColor(selectedColor);
		}
	
		@Override
		public void onCancel(AmbilWarnaDialog dialog) {}
	  }
}
