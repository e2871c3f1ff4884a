/*
 * Activity that shows only the overlay screen layout and has no behaviour of its own.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.overlay;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class OverlayScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_overlay_screen);
	}

}
