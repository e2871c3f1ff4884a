/*
 * Lets the user adjust the shared photo with sliders for opacity, contrast, brightness, colour
 * balance and blur, and draws the result in an AdjustmentView. A two-entry text menu, contrast and
 * opacity, picks which slider panel is visible. Every slider reports to this activity, which
 * forwards the current values to the view. Loading the image into the view waits for the first
 * layout pass. Saving runs the view's bitmap through a crop on a background thread, stores the
 * result back into BitmapHandler.bitmapPhoto and closes the screen, so MainMenuScreen.onResume
 * picks it up.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuSelectListener;
import com.telrirex.techno.apps.photo.editor.editimage.util.AnimationUtility;
import com.telrirex.techno.apps.photo.editor.editimage.util.UIEffectMenu;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;

public class AdjustmentScreen extends Activity implements	AdjustmentSelectListener, MainMenuSelectListener, SeekBar.OnSeekBarChangeListener
{
	private SeekBar seekBarOpacity;
	private SeekBar seekBarContrast;
	private SeekBar seekBarBirghtness;
	private SeekBar seekBarBlur;
	private SeekBar seekBarRed, seekBarBlue, seekBarGreen;
	private LinearLayout layoutOpacity, layoutContrast, layoutBlur, layoutColorBalance; 
	private AdjustmentHandler mainMenuHandler;
	private HorizontalScrollView mHorizontalScrollEffect;
	private static final int[] ADJUSTMENT_MENU_ITEMS  = { R.string.adjustment_contrast, R.string.adjustment_opacity};
	
	private AdjustmentView mAdjustmentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pe_activity_adjustment_screen);
			initView();
			mainMenuHandler= new AdjustmentHandler();
			AnimationUtility.activityOpenAnim(this);
			
			mHorizontalScrollEffect = (HorizontalScrollView)findViewById(R.id.horizontal_scrolview_effect);
			mAdjustmentView = (AdjustmentView)findViewById(R.id.adjustment_view);
			
			// With no shared photo there is nothing to adjust, so finish() closes the screen;
			// loadMainMenu below still runs first.
			if(BitmapHandler.bitmapPhoto != null)
			{
				mAdjustmentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
			}else 
			{
				finish();
			}
			
			loadMainMenu();
			
		} catch (Exception e) 
		{
			
		}
	}
	class GlobalLayoutListener implements	ViewTreeObserver.OnGlobalLayoutListener	
	{
		
		@Override
		public void onGlobalLayout() 
		{
			// The listener removes itself before calling initImage, so the image is set up once,
			// on the first layout pass, and not on every later relayout.
			mAdjustmentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			mAdjustmentView.initImage();
			
		}
	}
	private void initView()
	{
		seekBarOpacity = (SeekBar)findViewById(R.id.seekbar_opacity);
		seekBarContrast = (SeekBar)findViewById(R.id.seekbar_contrast);
		seekBarBirghtness = (SeekBar)findViewById(R.id.seekbar_brightness);
		seekBarRed = (SeekBar)findViewById(R.id.seekbar_red);
		seekBarBlue = (SeekBar)findViewById(R.id.seekbar_blue);
		seekBarGreen = (SeekBar)findViewById(R.id.seekbar_green);
		seekBarBlur = (SeekBar)findViewById(R.id.seekbar_blur);
		// Opacity, brightness and each colour channel range from 0 to 255, contrast from 0 to 10
		// starting at 1, and blur from 0 to 50.
		seekBarOpacity.setMax(255);
		seekBarContrast.setMax(10);
		seekBarContrast.setProgress(1);
		seekBarBirghtness.setMax(255);
		seekBarBlur.setMax(50);
		seekBarBlue.setMax(255);
		seekBarGreen.setMax(255);
		seekBarRed.setMax(255);
		layoutOpacity=(LinearLayout)findViewById(R.id.layout_opacity);
		layoutContrast=(LinearLayout)findViewById(R.id.layout_contrast);
		layoutBlur=(LinearLayout)findViewById(R.id.layout_blur);
		layoutColorBalance=(LinearLayout)findViewById(R.id.layout_color_balance);
		layoutBlur.setVisibility(View.GONE);
		layoutContrast.setVisibility(View.GONE);
		layoutOpacity.setVisibility(View.GONE);
		layoutColorBalance.setVisibility(View.GONE);
		
		// Listeners are attached only after the ranges and the starting contrast of 1 are set, so
		// those setup calls fire no onProgressChanged. That matters because mAdjustmentView is
		// still null while initView runs.
		seekBarOpacity.setOnSeekBarChangeListener(this);
		seekBarContrast.setOnSeekBarChangeListener(this);
		seekBarBirghtness.setOnSeekBarChangeListener(this);
		seekBarRed.setOnSeekBarChangeListener(this);
		seekBarBlue.setOnSeekBarChangeListener(this);
		seekBarGreen.setOnSeekBarChangeListener(this);
		seekBarBlur.setOnSeekBarChangeListener(this);
	}
	
	private void loadMainMenu()
	{
		mHorizontalScrollEffect.setVisibility(View.VISIBLE);
		UIEffectMenu.loadTextMenu(AdjustmentScreen.this, (LinearLayout)findViewById(R.id.linearLayout_effects), ADJUSTMENT_MENU_ITEMS, this);
	}
	public void onClickSave(View v)
	{
		new SaveImageTask().execute();
	}
	public void onClickExit(View v)
	{
		finish();
	}
	@Override
	public void onAdjustmentSelected(int menuId) 
	{
	}
	/**
	 * Hides all four panels, then shows at most the one matching menuId. An unmatched id leaves
	 * every panel hidden.
	 */
	@Override
	public void onMainMenuSelected(int menuId) 
	{
		
		layoutBlur.setVisibility(View.GONE);
		layoutContrast.setVisibility(View.GONE);
		layoutOpacity.setVisibility(View.GONE);
		layoutColorBalance.setVisibility(View.GONE);
		
		switch (menuId) {
		
		case R.string.adjustment_blur:
			layoutBlur.setVisibility(View.VISIBLE);
			break;
		case R.string.adjustment_color:
			layoutColorBalance.setVisibility(View.VISIBLE);
			break;
		case R.string.adjustment_contrast:
			layoutContrast.setVisibility(View.VISIBLE);
			break;
		case R.string.adjustment_opacity:
			layoutOpacity.setVisibility(View.VISIBLE);
			break;
		}
		
	}
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,boolean fromUser) 
	{
		// Cases fall through: each change also reapplies the adjustments listed after it.
		switch (seekbar.getId()) 
		{
		case R.id.seekbar_opacity:
				// The slider is inverted: progress 0 passes 255, and progress 255 passes 0.
				mAdjustmentView.setOpacity(255-seekBarOpacity.getProgress());
		case R.id.seekbar_contrast:
				// Contrast and brightness are always sent together from both sliders' current
				// values, so moving either one keeps the other's setting.
				mAdjustmentView.changeBitmapContrastBrightness(seekBarContrast.getProgress(), seekBarBirghtness.getProgress());
		case R.id.seekbar_brightness:
				mAdjustmentView.changeBitmapContrastBrightness(seekBarContrast.getProgress(), seekBarBirghtness.getProgress());
		case R.id.seekbar_red:
				// Arguments go in the order red, blue, green. Through the fall-through, moving the
				// red slider runs this call three times. Moving opacity runs setOpacity, two
				// contrast-brightness calls and three colour-balance calls.
				mAdjustmentView.changeColorBalance(seekBarRed.getProgress(), seekBarBlue.getProgress(), seekBarGreen.getProgress());
		case R.id.seekbar_green:
				mAdjustmentView.changeColorBalance(seekBarRed.getProgress(), seekBarBlue.getProgress(), seekBarGreen.getProgress());
		case R.id.seekbar_blue:
				mAdjustmentView.changeColorBalance(seekBarRed.getProgress(), seekBarBlue.getProgress(), seekBarGreen.getProgress());
				break;
		
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekbar) 
	{
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekbar) 
	{
			// The blur slider has no case in onProgressChanged, so blur is applied only when the
			// finger lifts, using the final progress (0 to 50).
			if (seekbar.getId() == R.id.seekbar_blur) 
			{
				mAdjustmentView.changeBlurPercentage(seekBarBlur.getProgress());
			}
	}
	
	class SaveImageTask extends AsyncTask<String, Integer, Bitmap>
	{
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() 
		{
			dialog =new ProgressDialog(AdjustmentScreen.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.show();
		}
		@Override
		protected Bitmap doInBackground(String... params) 
		{
			// Called off the UI thread. The view's current bitmap goes through
			// BitmapUtil.cropTransparentArea, and the returned bitmap becomes the result.
			return BitmapUtil.cropTransparentArea(mAdjustmentView.getBitmapImage());
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			dialog.dismiss();
			// A null result leaves the screen open and the shared photo unchanged. Otherwise the
			// new bitmap replaces the shared one before finish(), so the previous screen's
			// onResume shows it.
			if (result!=null) 
			{
				BitmapHandler.bitmapPhoto = result;
				finish();
				System.gc();
			}
		}
		
	}
}
