/*
 * Shows the text screen by inflating its layout in onCreate; no listeners or other state are set
 * up here.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.text;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class TextScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_text_screen);
		
	}
}
