package com.telrirex.techno.apps.photo.editor.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.activities.FreeHandTempActivity;
import com.telrirex.techno.apps.photo.editor.activities.ShowCropImageActivity;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

/**
 * Crops the "bitmapByteArray" photo to the shape named by an extra (e.g. "circleCrop") with a
 * frame of aspectX:aspectY. The "freehandcrop" extra sends the photo on to FreeHandTempActivity.
 */
public class CropImage extends Activity {

	private CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Utility.context = this;

			Bundle extras = getIntent().getExtras();
			byte[] bitmapByteArray = extras.getByteArray("bitmapByteArray");
			if (extras.containsKey("freehandcrop")) {
				startActivity(new Intent(this, FreeHandTempActivity.class).putExtra(
						"bitmapByteArray", bitmapByteArray));
				finish();
				return;
			}

			setContentView(R.layout.activity_crop_image);
			// CropOptionScreenActivity names the shape by an extra whose key is the shape itself.
			String shape = null;
			for (String key : extras.keySet()) {
				if (key.endsWith("Crop")) {
					shape = key;
				}
			}
			cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
			cropImageView.setup(Utility.byteArrayToBitmap(bitmapByteArray), shape,
					extras.getInt("aspectX", 1), extras.getInt("aspectY", 1));
		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + " Exception in OnCreate");
		}
	}

	public void onClickSave(View v) {
		Intent intent = new Intent(this, ShowCropImageActivity.class);
		intent.putExtra("bitmapByteArray",
				Utility.bitmapToByteArray(cropImageView.getCroppedImage()));
		intent.putExtra("circularCropImage", "notNull");
		startActivity(intent);
		finish();
	}

	public void onClickCancel(View v) {
		finish();
	}
}
