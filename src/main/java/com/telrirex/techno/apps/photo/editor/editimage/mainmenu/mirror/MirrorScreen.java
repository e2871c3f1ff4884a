/*
 * Menu that opens the horizontal, vertical or four-way mirror screen and finishes itself each
 * time, so going back from the chosen screen does not return to this menu.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.R;

public class MirrorScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_activity_mirror_screen);
	}

	public void onClickHorizontalMirror(View v) {
		startActivity(new Intent(this, HorizontalMirrorScreen.class));
		finish();
	}

	public void onClickVerticalMirror(View v) {
		startActivity(new Intent(this, VerticalMirrorScreen.class));
		finish();
	}

	public void onClickFourMirror(View v) {
		startActivity(new Intent(this, FourMirrorScreen.class));
		finish();
	}
}
