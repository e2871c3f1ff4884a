/*
 * Shows the help page for erasing by loading its layout; it has no handlers.
 */
package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class EraseHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erase_help);
	}
}
