/*
 * Home screen where the user loads a photo from a content picker or the camera, previews it,
 * rotates it, and hands it to the edit, crop and paste screens. The current image is kept in
 * bitmap, and selectedBitmapBytes holds its byte form; onActivityResult and rotatePhoto update
 * both together. Actions that need an image check bitmap first and copy it into the static
 * BitmapHandler.bitmapPhoto before starting the next screen. On API 23 and up, the gallery and
 * camera actions first ask for read-storage or camera permission and continue from
 * onRequestPermissionsResult.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuScreen;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.PasteActivity;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;
import com.telrirex.techno.apps.photo.editor.viewimage.PhotoGridScreen;

import java.io.IOException;

public class MainActivity extends Activity {
	/**
	 * Activity-result codes; they are separate from the permission request codes 0 and 1 handled
	 * in onRequestPermissionsResult.
	 */
	public static final int REQUEST_LOAD_GALLARY_IMAGE = 2;
	public static final int REQUEST_LOAD_CAPTURE_IMAGE = 1;
	/**
	 * Static, and overwritten with the latest instance in each onCreate.
	 */
	public static Context context;
	public ImageView imgView;
	public Bitmap bitmap = null;
	public Uri selectedImageUri;
	private AdView adView;
	AdRequest banner;
	/**
	 * Set only by the camera path; a gallery pick leaves it holding any earlier capture.
	 */
	public Bitmap cropBitmap = null;
	/**
	 * Byte form of bitmap, sent to the crop option screen as the bitmapByteArray extra.
	 */
	public byte[] selectedBitmapBytes = null;
	public int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);

			context = this;
			Utility.context = context;

			imgView = (ImageView) findViewById(R.id.imgView);

			adView = (AdView) this.findViewById(R.id.adView);
			banner = new AdRequest.Builder().build();
			adView.loadAd(banner);
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString()
					+ " Exception in OnCreate MainActivity");
		}
	}

	/**
	 * Without read permission this only shows the prompt (code 0) and returns; the picker opens
	 * later from onRequestPermissionsResult once access is granted.
	 */
	public void loadImagefromGallery(View view) throws Exception {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int storagePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
			if (storagePermission != PackageManager.PERMISSION_GRANTED )
			{
				requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},0);
			} else
			{
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"),MainActivity.REQUEST_LOAD_GALLARY_IMAGE);
				} catch (Exception e) {
					Utility.showExceptionToast(e.toString() + " Something went wrong in loadImagefromGallery");
				}
			}
		} else
		{
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"),MainActivity.REQUEST_LOAD_GALLARY_IMAGE);
			} catch (Exception e) {
				Utility.showExceptionToast(e.toString() + " Something went wrong in loadImagefromGallery");
			}

		}

	}

	public void takePhotoFromCamera(View view) throws Exception {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int cameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
			if (cameraPermission != PackageManager.PERMISSION_GRANTED )
			{
				// Code 1 marks the camera request in onRequestPermissionsResult.
				requestPermissions(new String[] {Manifest.permission.CAMERA},1);
			} else
			{
				try {
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// resolveActivity returns null when no app handles image capture; the tap then
					// does nothing and shows no message.
					if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(takePictureIntent,MainActivity.REQUEST_LOAD_CAPTURE_IMAGE);
					}
				} catch (Exception e) {
					Utility.showExceptionToast(e.toString() + " Something went wrong in takePhoto");
				}
			}
		} else
		{
			try {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(takePictureIntent,MainActivity.REQUEST_LOAD_CAPTURE_IMAGE);
				}
			} catch (Exception e) {
				Utility.showExceptionToast(e.toString() + " Something went wrong in takePhoto");
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (requestCode == MainActivity.REQUEST_LOAD_GALLARY_IMAGE
					&& resultCode == RESULT_OK && null != data) {
				selectedImageUri = data.getData();
				try {
					bitmap = new UserPicture(selectedImageUri,
							getContentResolver()).getBitmap();
					selectedBitmapBytes = Utility.bitmapToByteArray(bitmap);
					// The preview is stretched to screen width by a third of screen height,
					// whatever the photo's shape; a 1080x1920 screen gives a 1080x640 preview. The
					// full bitmap itself is kept unscaled.
					imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
							Utility.getScreenWidth(this),
							(Utility.getScreenHeight(this)) / 3, false));
				} catch (IOException e) {
					// A read failure is only logged, so bitmap and the preview keep the previous
					// image.
					Log.e(MainActivity.class.getSimpleName(),
							"Failed to load image", e);
				}
			} else if (requestCode == MainActivity.REQUEST_LOAD_CAPTURE_IMAGE
					&& resultCode == RESULT_OK && null != data) {
				// Capture without an output URI returns a small thumbnail in the data extra, and
				// that thumbnail becomes the image that is edited.
				cropBitmap = (Bitmap) data.getExtras().get("data");
				selectedBitmapBytes = Utility.bitmapToByteArray(cropBitmap);
				bitmap = cropBitmap;
				imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
						Utility.getScreenWidth(this),
						(Utility.getScreenHeight(this)) / 3, false));

			} else {
				// Reached on a cancelled result, a null intent, or an unknown request code.
				Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + " Something went wrong in onActivityResult");
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Codes match the requests above: 0 is read storage, 1 is camera.
		switch (requestCode) {
			case 0:
			{
				if (grantResults.length >0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
				{
					try {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(intent, "Select Picture"),MainActivity.REQUEST_LOAD_GALLARY_IMAGE);
					} catch (Exception e) {
						Utility.showExceptionToast(e.toString() + " Something went wrong in loadImagefromGallery");
					}
				}
				else
				{
					Toast.makeText(this,"This Permission is needed to work",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 1:
			{
				// A camera denial falls through with no message, unlike the storage case.
				if (grantResults.length >0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
				{
					try {
						Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
							startActivityForResult(takePictureIntent,MainActivity.REQUEST_LOAD_CAPTURE_IMAGE);
						}
					} catch (Exception e) {
						Utility.showExceptionToast(e.toString() + " Something went wrong in takePhoto");
					}
				}
				break;
			}
			default:
				break;

		}
	}
	public void editPhoto(View view) {
		try {
			if (bitmap != null) {
				// The next screen receives the image through this static field rather than through
				// the intent.
				BitmapHandler.bitmapPhoto = bitmap;
				Intent intent = new Intent(this, MainMenuScreen.class);
				startActivity(intent);
			} else {
				Utility.showToast("Please select image");
			}
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + " Something went wrong in editPhoto");
		}
	}

	public void cutPhoto(View view) {
		try {
			if (bitmap != null) {
				BitmapHandler.bitmapPhoto = bitmap;
				// The crop screen gets the image both ways: as the bytes extra and through
				// BitmapHandler.
				startActivity(new Intent(this, CropOptionScreenActivity.class)
						.putExtra("bitmapByteArray", selectedBitmapBytes));
			} else {
				Utility.showToast("Please select image");
			}
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + "Whoops - your device doesn't support the crop action!");
		}
	}

	public void viewPhoto(View view) {
		try {
			startActivity(new Intent(this, PhotoGridScreen.class));

		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + "exception in viewPhoto");
		}
	}

	public void pastePhoto(View view) {
		try {
			if (bitmap != null) {
				BitmapHandler.bitmapPhoto = bitmap;
				startActivity(new Intent(this, PasteActivity.class));
			} else {
				Utility.showToast("Please select image");
			}
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + "Whoops - your device doesn't support the crop action!");
		}
	}

	public void rotatePhoto(View view) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			// Each tap turns the image 90 degrees clockwise and swaps its sides, so a 4000x3000
			// image becomes 3000x4000. The bytes are then re-encoded to match.
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			selectedBitmapBytes = Utility.bitmapToByteArray(bitmap);
			imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
					Utility.getScreenWidth(this),
					(Utility.getScreenHeight(this)) / 3, false));
		} else {
			Utility.showToast("Please select image");
		}
	}
}
