/*
 * Hosts a FreeHandCropperScreen view built from this activity and the intent that started it. The
 * activity finishes itself whenever it is paused, so leaving it never keeps it on the back stack.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FreeHandTempActivity extends Activity {
	public Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FreeHandCropperScreen(FreeHandTempActivity.this,
				getIntent()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
