package com.telrirex.techno.apps.photo.editor.viewimage;

import android.view.MotionEvent;

/**
 * Two-finger turn, held over every gesture: each gesture adds how far the line from the first
 * finger to the second has turned since the second finger went down.
 */
public class RotationGestureDetector extends TwoFingerGestureDetector {

	public interface OnRotationGestureListener {
		/**
		 * Called on each move that changes getAngle().
		 */
		void OnRotation(RotationGestureDetector rotationDetector);
	}

	private final OnRotationGestureListener listener;
	private float startAngle;
	private float angle = 0f;

	public RotationGestureDetector(OnRotationGestureListener listener) {
		this.listener = listener;
	}

	/**
	 * The total turn of all two-finger gestures so far in degrees, from -180 to 180; 0 before any
	 * gesture, so a turn of 90 and then one of 45 give 135. Screen y points down, so a clockwise
	 * turn on screen is positive, the same sense as Canvas.rotate.
	 */
	public float getAngle() {
		return angle;
	}

	@Override
	void onGestureBegin(MotionEvent event) {
		// The line's angle that the turn so far stands for, so this gesture carries on from it.
		startAngle = lineAngle(event) - angle;
	}

	@Override
	void onGestureMove(MotionEvent event) {
		float newAngle = lineAngle(event) - startAngle;
		if (newAngle > 180f) {
			newAngle -= 360f;
		} else if (newAngle < -180f) {
			newAngle += 360f;
		}
		if (newAngle != angle) {
			angle = newAngle;
			listener.OnRotation(this);
		}
	}

	private static float lineAngle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(dy(event), dx(event)));
	}
}
