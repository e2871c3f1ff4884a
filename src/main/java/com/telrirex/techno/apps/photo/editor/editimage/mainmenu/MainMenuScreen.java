/*
 * Shows the photo being edited and a scrolling text menu of editing tools, and opens the chosen
 * tool through MainMenuHandler. The image lives in the static BitmapHandler.bitmapPhoto, which
 * this screen only reads. Tool screens such as AdjustmentScreen replace it and finish, and
 * onResume then redraws it and rebuilds a 100x100 thumbnail. Saving goes through a dialog that
 * proposes a timestamp name and hands a copy of the bitmap to SaveImageAsync. Back shows an
 * interstitial ad when one is loaded, and closing that ad ends the screen.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.util.AnimationUtility;
import com.telrirex.techno.apps.photo.editor.editimage.util.BitmapResizeUtility;
import com.telrirex.techno.apps.photo.editor.editimage.util.UIEffectMenu;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.SaveImageAsync;

import java.util.Calendar;

public class MainMenuScreen extends Activity implements MainMenuSelectListener	
{
	private ImageView imageview;
	
	private Uri uriImage;
	private MainMenuHandler mainMenuHandler;
	/**
	 * These ids go to UIEffectMenu.loadTextMenu. Any id that reaches onMainMenuSelected needs a
	 * case in MainMenuHandler, or nothing opens; all eight listed here have one.
	 */
	private static final int[] MAIN_MENU_ITEMS = { R.string.main_menu_adjustment, R.string.main_menu_border, 
		R.string.main_menu_photo_window, R.string.main_menu_paint, R.string.main_menu_filter, R.string.main_menu_mirror, R.string.main_menu_flip, R.string.main_menu_negative};
	/**
	 * Filled by updateScreenDimen and used only in the size log in onCreate.
	 */
	private int screenWidth, screenHeight;
	private HorizontalScrollView mHorizontalScrollEffect;
	
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pe_activity_main_menu_screen);
			mainMenuHandler= new MainMenuHandler();
			imageview = (ImageView) findViewById(R.id.imageview_original);
			
			AnimationUtility.activityOpenAnim(this);
			mHorizontalScrollEffect = (HorizontalScrollView)findViewById(R.id.horizontal_scrolview_effect);
			uriImage = getIntent().getData();
			
			updateScreenDimen();
			
			// The incoming Uri is published to other code through BitmapHandler. The bitmap itself
			// must already be in bitmapPhoto, since this screen never decodes the Uri.
			BitmapHandler.imageUri=uriImage;
			if (BitmapHandler.bitmapPhoto != null) 
			{
				imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
				Log.e("size", "screen width " + screenWidth
						+ " height " + screenHeight
						+ " bmp width "
						+ BitmapHandler.bitmapPhoto.getWidth()
						+ " height "
						+ BitmapHandler.bitmapPhoto.getHeight());
			} else 
			{
				// finish() only schedules the close, so the rest of onCreate, including the menu
				// and ad setup, still runs.
				finish();
			}
			loadMainMenu();
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
			requestNewInterstitial();
			// Closing the ad both requests another ad and finishes the screen, which is the path
			// onBackPressed relies on when it shows a loaded ad.
			interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					// Load the next interstitial.
					requestNewInterstitial();
					finish();
				}

			});
		} catch (Exception e) {
			
		}
		
		
	}
	
	@Override
	protected void onResume() 
	{
		if(BitmapHandler.bitmapPhoto != null)
		{
			imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
			// Runs on every return to this screen. After a tool screen replaces bitmapPhoto, both
			// the preview and the thumbnail reflect the new image.
			BitmapHandler.bitmapThumbnail = BitmapResizeUtility.createScaledBitmap(BitmapHandler.bitmapPhoto, 100, 100, BitmapResizeUtility.ScalingLogic.FIT, false);
		}
		super.onResume();
	}
	private void updateScreenDimen()
	{
		// Call this method for update screen size.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	/**
	 * Fills linearLayout_effects from MAIN_MENU_ITEMS and registers this activity as the
	 * MainMenuSelectListener.
	 */
	private void loadMainMenu()
	{
		mHorizontalScrollEffect.setVisibility(View.VISIBLE);
		UIEffectMenu.loadTextMenu(MainMenuScreen.this, (LinearLayout)findViewById(R.id.linearLayout_effects), MAIN_MENU_ITEMS, this);
	}

	@Override
	public void onMainMenuSelected(int menuId) 
	{
		mainMenuHandler.startNextScreen(MainMenuScreen.this, menuId);
	}
	
	public void onClickSave(View v)
	{
		fileSaveDialogOnExit(this);
	}
	public void onClickExit(View v)
	{
		finish();
	}
	/**
	 * The field is read only when SAVE is pressed, so whatever the user typed over the prefilled
	 * name is what gets used.
	 */
	class SaveClickListener implements DialogInterface.OnClickListener
    {
        private final EditText fileNameEditText;

		SaveClickListener(final EditText edittext)
		{
        	this.fileNameEditText =  edittext;
        }

		@Override
		public void onClick(DialogInterface dialog, int which) {


			String stringFileName = fileNameEditText.getText().toString();

			// An empty name or a missing bitmap skips the save without any message, but the dialog
			// is still dismissed. SaveImageAsync recycles what it saves, so it gets a copy.
			if(stringFileName!=null && stringFileName.length()>0 && BitmapHandler.bitmapPhoto != null) {
				SaveImageAsync async = new SaveImageAsync(MainMenuScreen.this, BitmapHandler.bitmapPhoto.copy(Bitmap.Config.ARGB_8888, false), stringFileName);
				async.execute();
			}
			dialog.dismiss();

		}
    }

	/**
	 * Only closes the dialog. The edited bitmap stays in BitmapHandler and the screen stays open.
	 */
	class DiscardClickListener implements DialogInterface.OnClickListener
    {
        DiscardClickListener()
        {
        }

		@Override
		public void onClick(DialogInterface dialog, int which) {


			dialog.dismiss();

		}
    }

    /**
     * Builds a dialog that cannot be cancelled, whose only exits are SAVE and DISCARD. The name
     * field is prefilled, and the target folder from BitmapSaveUtil is shown beneath it.
     */
    public void fileSaveDialogOnExit(Context context)
	{
		//prepare file name
		Calendar c = Calendar.getInstance();
		// Joins year, month, day, hour, minute and second with hyphens. Calendar.MONTH counts from
		// zero, hence the +1. No field is zero-padded, so minute 5 appears as 5 rather than 05.
		String strDate = ""+c.get(Calendar.YEAR)+"-"
		+(c.get(Calendar.MONTH)+1)+"-"
		+c.get(Calendar.DATE)+"-"
		+c.get(Calendar.HOUR_OF_DAY)+"-"
		+c.get(Calendar.MINUTE)+"-"
		+c.get(Calendar.SECOND);
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		  alertDialogBuilder.setTitle("Image Save");
		  alertDialogBuilder.setMessage("You can rename image. Image will save at below given path ");
		  LayoutInflater inflater = getLayoutInflater();
		  alertDialogBuilder.setCancelable(false);
		  View view = inflater.inflate(R.layout.pe_save_textview, null);

		  EditText editTextSave = (EditText) view
			.findViewById(R.id.save_edittext);
			editTextSave.setText(strDate);
			TextView txtDir = (TextView) view
					.findViewById(R.id.textview_folder);
			txtDir.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));
		  alertDialogBuilder.setView(view);
		  alertDialogBuilder.setPositiveButton("SAVE", new SaveClickListener(editTextSave));
		  alertDialogBuilder.setNegativeButton("DISCARD", new DiscardClickListener());
		  AlertDialog alertDialog = alertDialogBuilder.create();
		  alertDialog.show();

	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
	        .build();
			interstitialAd.loadAd(adRequest);
		 
	 }
	/**
	 * With no loaded ad the screen closes at once. Otherwise the ad is shown, and onAdClosed
	 * performs the finish.
	 */
	@Override
	public void onBackPressed() 
	{
		if (interstitialAd != null && interstitialAd.isLoaded()) 
		{
			interstitialAd.show();
		}else 
		{
			finish();
		}
		
	}
}
