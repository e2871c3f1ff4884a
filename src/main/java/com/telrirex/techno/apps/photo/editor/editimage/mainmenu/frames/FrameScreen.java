/*
 * Activity that only shows the frame layout; it has no logic of its own and never touches the
 * shared photo.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.frames;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.techno.apps.photo.editor.R;

public class FrameScreen extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_frame_screen);
	}

}
