/*
 * Shows the sticker screen by loading its layout when the activity is created; it sets up no other
 * state or handlers.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.sticker;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class StickerScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_sticker_screen);
		
	}
}
