/*
 * Applies slide and scale transitions when activities open and close. Call these right after
 * startActivity or finish, when the pending transition is picked up.
 */
package com.telrirex.techno.apps.photo.editor.editimage.util;

import android.app.Activity;
import android.os.Build;

import com.telrirex.techno.apps.photo.editor.R;

public class AnimationUtility {
	
	public static void activityOpenAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.pe_activity_open_translate,R.anim.pe_activity_close_scale);
		
	}
	
	public static void activityCloseAnim(Activity activity){
		// The close transition is skipped on Honeycomb and older releases.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			activity.overridePendingTransition(R.anim.pe_activity_open_scale,R.anim.pe_activity_close_translate);
		}
	}
}
