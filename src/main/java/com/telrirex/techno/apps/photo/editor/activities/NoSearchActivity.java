/*
 * Activity base whose onSearchRequested returns false, so a search request opens no search UI.
 */
package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;

public class NoSearchActivity extends Activity {
	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
