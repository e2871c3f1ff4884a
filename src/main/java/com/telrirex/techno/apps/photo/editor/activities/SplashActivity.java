package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telrirex.techno.apps.photo.editor.R;

/**
 * Shows the app's name for a moment, then opens the home screen and finishes, so Back does not
 * return here.
 */
public class SplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, SPLASH_MILLIS);
	}
}
