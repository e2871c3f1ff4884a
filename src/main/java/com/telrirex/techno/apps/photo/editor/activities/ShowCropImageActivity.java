/*
 * Builds the cropped result from the bitmapByteArray extra. If circularCropImage is "notNull", the
 * decoded image is shown and inserted into the media store unchanged. Otherwise the image is
 * scaled to the screen size from CropOptionScreenActivity.activity, and the outline in the static
 * CropImageView.points is filled as a mask. The inside of the outline is kept when crop is true,
 * the outside when it is false. The result is saved as a sticker file and EraseScreen opens with
 * its path. The shared point list is cleared at the end of onCreate whether or not extras came.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.cropimage.CropImageView;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.EraseScreen;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSaveUtil;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

public class ShowCropImageActivity extends Activity {

	Context context;

	byte[] bitmapByteArray;

	ImageView compositeImageView;

	public Bitmap CropBitmap = null;

	boolean crop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropview);

		context = this;
		Utility.context = context;

		compositeImageView = (ImageView) findViewById(R.id.our_imageview);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing crop extra reads as false, which selects SRC_OUT and keeps the outside of
			// the outline.
			crop = extras.getBoolean("crop");
			bitmapByteArray = extras.getByteArray("bitmapByteArray");
			CropBitmap = Utility.byteArrayToBitmap(bitmapByteArray);
			// A missing key returns the default "null", so that case takes the masking branch.
			if (extras.getString("circularCropImage", "null").equals("notNull")) {
				compositeImageView.setImageBitmap(CropBitmap);
				Utility.insertImage(getContentResolver(), CropBitmap, "", "");
			} else {
				Bitmap bitmap2 = Utility.byteArrayToBitmap(bitmapByteArray);
				// Reads the static activity that CropOptionScreenActivity sets in its onCreate.
				android.graphics.Point mypoint = Utility
						.getScreenSize(CropOptionScreenActivity.activity);

				// Stretched to exactly the canvas size, ignoring aspect ratio, so drawing it at
				// 0,0 covers resultingImage.
				Bitmap background = Bitmap.createScaledBitmap(bitmap2,
						mypoint.x, mypoint.y, false);

				Bitmap resultingImage = Bitmap.createBitmap(mypoint.x,
						mypoint.y, background.getConfig());
				Canvas canvas = new Canvas(resultingImage);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// The path starts at the first point, so the outline alone bounds the mask.
				Path path = new Path();
				if (!CropImageView.points.isEmpty()) {
					path.moveTo(CropImageView.points.get(0).x, CropImageView.points.get(0).y);
				}

				// Starting at index 0 repeats the first point as a zero-length segment; the
				// default fill style closes the open outline when it is drawn.
				for (int i = 0; i < CropImageView.points.size(); i++) {
					path.lineTo(CropImageView.points.get(i).x,
							CropImageView.points.get(i).y);
				}

				// The filled outline becomes opaque pixels that the next draw uses as its mask.
				canvas.drawPath(path, paint);
				if (crop) {
					// SRC_IN keeps image pixels only where the outline was painted. SRC_OUT keeps
					// them only where the canvas is still transparent, cutting the inside away.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				} else {
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				}
				canvas.drawBitmap(background, 0, 0, paint);
				BitmapHandler.bitmapPhoto = resultingImage;

				if (BitmapHandler.bitmapPhoto != null) {
					// The file name gets the current milliseconds, so successive saves get
					// different names.
					String bitmapPath = StickerSaveUtil
							.saveImage(
									BitmapHandler.bitmapPhoto,
									BitmapHandler.bitmapPhoto.getWidth(),
									BitmapHandler.bitmapPhoto.getHeight(),
									"sticker" + System.currentTimeMillis());
					Intent intent = new Intent(context, EraseScreen.class);
					intent.putExtra("imagepath", bitmapPath);
					context.startActivity(intent);
					// Finishing means back from EraseScreen skips this screen.
					finish();
				}
			}
		}
		// Cleared so the next crop starts from an empty outline.
		CropImageView.points.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
