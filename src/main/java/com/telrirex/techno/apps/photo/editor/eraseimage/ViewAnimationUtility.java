/*
 * Helpers for screen and view animations. They apply activity open and close transitions, skipping
 * the close one on Honeycomb and older. Another helper loads an animation resource, attaches a
 * listener and starts it on a view.
 */
package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telrirex.techno.apps.photo.editor.R;

public class ViewAnimationUtility {

    public static void activityCloseAnim(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        }
    }

    public static void activityOpenAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Used for both directions; the animation resource alone decides which way the view moves.
     */
    public static void viewScrollDownAnim(Context ctx, View view, int animId, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(ctx, animId);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
