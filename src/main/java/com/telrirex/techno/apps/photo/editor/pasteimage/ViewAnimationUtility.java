package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telrirex.techno.apps.photo.editor.R;

public class ViewAnimationUtility {

	/**
	 * Call right after startActivity, so the new screen slides in while the current one scales
	 * back.
	 */
	public static void activityOpenAnim(Activity activity)
	{
		activity.overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
	}


	/**
	 * Call right after finish(). On API level 11 and below no override is set, so the system
	 * default transition plays.
	 */
	public static void activityCloseAnim(Activity activity)
	{
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB)
			activity.overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}

	/**
	 * Loads the given animation, attaches the listener and starts it on the provided view.
	 * 
	 * @param context
	 * @param view
	 * @param animationID
	 * @param listener
	 */
	public static void viewScrollDownAnim(Context context, View view, int animationID, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(context, animationID);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
