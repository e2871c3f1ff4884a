/*
 * Activity for flipping the photo. It works on a mutable copy of BitmapHandler.bitmapPhoto and
 * replaces that copy with each horizontal or vertical flip from FlipUtil. The copy is written back
 * only on Apply, so Cancel leaves the shared photo as it was.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.flip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;

public class FlipScreen extends Activity {
	
	private ImageView imageview;
	private static Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_flip_screen);
		
		imageview = (ImageView) findViewById(R.id.imageview_flip);
		bitmap = BitmapHandler.bitmapPhoto.copy(BitmapHandler.bitmapPhoto.getConfig(), true);
		imageview.setImageBitmap(bitmap);
	}
	
	public void onClickHorizontalFlip(View view) {
		// Flips build on each other, because each click passes the current copy to FlipUtil and
		// keeps the result.
		bitmap = FlipUtil.createHorizontalFlip(bitmap);
		imageview.setImageBitmap(bitmap);
		System.gc();
	}
	
	public void onClickVerticalFlip(View view) {
		bitmap = FlipUtil.createVerticalFlip(bitmap);
		imageview.setImageBitmap(bitmap);
		System.gc();
	}
	
	public void onClickCancel(View view) {
		finish();
	}
	
	public void onClickApply(View view) {
		BitmapHandler.bitmapPhoto = bitmap;
		bitmap = null;
		System.gc();
		finish();
	}
}
