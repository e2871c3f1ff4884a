/*
 * Shows the auto-level layout and has no logic of its own.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.autolevel;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class AutoLevelScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_auto_level_screen);
	}
}
