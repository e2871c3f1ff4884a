/*
 * Lets the user pick a crop shape for an image passed in as the bitmapByteArray extra, then starts
 * CropImage with that image, the shape name and an aspect ratio. It publishes itself through the
 * static activity field, which ShowCropImageActivity reads to get the screen size. It records in
 * the static freeCrop flag whether free-hand cropping was chosen. An interstitial ad loads at
 * creation; back shows it if it is ready, and closing the ad loads another and finishes the
 * screen.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.cropimage.CropImage;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

public class CropOptionScreenActivity extends Activity {
	private Context context = null;
	private Uri uri;
	/**
	 * True only after the free-hand option; onCreate and every other shape button reset it to
	 * false. It is static, so other screens can read it without a reference to this one.
	 */
	public static boolean freeCrop;

	public Intent intent;

	private InterstitialAd interstitialAd;

	/**
	 * Static reference to the latest instance, set in onCreate; ShowCropImageActivity passes it to
	 * Utility.getScreenSize.
	 */
	public static Activity activity = null;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// With no ad loaded, back finishes at once; otherwise finishing is left to the ad
		// listener's onAdClosed.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_crop_screen);

			context = this;
			activity = this;
			Utility.context = context;

			intent = getIntent();

			freeCrop = false;

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.AD_UNIT_ID));

			requestNewInterstitial();

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// A fresh ad is requested before finishing, on the same object.
					requestNewInterstitial();
					finish();
				}
			});
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + " Exception in OnCreate");
		}
	}

	/**
	 * The image is passed on twice: as the byte-array extra copied from this screen's own intent,
	 * and decoded into BitmapHandler.bitmapPhoto. The style string is used as both the extra's key
	 * and its value. This needs this screen to have been started with extras, since getExtras() is
	 * dereferenced directly.
	 */
	public void startCropImageActivity(Context context, String style,
			int aspectX, int aspectY) {
		Intent myintent = new Intent();
		myintent.setClass(context, CropImage.class);
		myintent.putExtra("bitmapByteArray", intent.getExtras().getByteArray(
				"bitmapByteArray"));
		BitmapHandler.bitmapPhoto = Utility.byteArrayToBitmap(intent.getExtras()
				.getByteArray("bitmapByteArray"));
		myintent.putExtra(style, style);
		myintent.putExtra("aspectX", aspectX);
		myintent.putExtra("aspectY", aspectY);
		context.startActivity(myintent);
	}

	public void onClickCircle(View v) {
		startCropImageActivity(this, "circleCrop", 1, 1);
		// Set after startActivity returns; the crop screen is created later on the main thread, so
		// it sees the updated flag.
		freeCrop = false;
	}

	public void onClickFreeHandCrop(View v) {
		try {
			startCropImageActivity(this, "freehandcrop", 1, 1);
			freeCrop = true;
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + "Exception in FreeHandCrop");
		}
	}

	public void onClickHeart(View v) {
		startCropImageActivity(this, "heartCrop", 1, 1);
		freeCrop = false;
	}

	public void onClickRect1X2(View v) {
		// An aspect of 1 by 2 makes the rectangle twice as tall as it is wide; onClickRect2X1
		// swaps the two numbers.
		startCropImageActivity(this, "rectCrop", 1, 2);
		freeCrop = false;
	}

	public void onClickRect2X1(View v) {
		startCropImageActivity(this, "rectCrop", 2, 1);
		freeCrop = false;
	}

	public void onClickSquare(View v) {
		startCropImageActivity(this, "squareCrop", 1, 1);
		freeCrop = false;
	}

	public void onClickStar(View v) {
		startCropImageActivity(this, "starCrop", 1, 1);
		freeCrop = false;
	}

	public void onClickTriangle(View v) {
		startCropImageActivity(this, "triangleCrop", 1, 1);
		freeCrop = false;
	}

	/**
	 * Each call builds a new AdRequest; it runs at creation and again after each ad is closed.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
}
