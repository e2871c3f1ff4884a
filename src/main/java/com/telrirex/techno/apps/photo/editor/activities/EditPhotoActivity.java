/*
 * Shows the edit_photo_activity layout, looks up its image view and points Utility.context at this
 * screen. Any exception during creation is reported through Utility's exception toast instead of
 * propagating.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

public class EditPhotoActivity extends Activity {

	private Context context;
	private ImageView imgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.edit_photo_activity);

			context = this;
			Utility.context = context;

			imgView = (ImageView) findViewById(R.id.imgView);

		} catch (Exception e) {
			Utility.showExceptionToast(e.toString() + " Exception in OnCreate");
		}
	}
}
