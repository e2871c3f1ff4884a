package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.effect;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

/**
 * Only shows its layout; no menu item opens it yet.
 */
public class EffectScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_effect_screen);
	}

}
