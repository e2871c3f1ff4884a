package com.telrirex.techno.apps.photo.editor.viewimage;

import android.view.MotionEvent;

/**
 * Two-finger turn: how far the line from the first finger to the second has turned since the
 * second finger went down.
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
	 * The turn in degrees since the current (or last) two-finger gesture began, from -180 to 180;
	 * 0 before any gesture. Screen y points down, so a clockwise turn on screen is positive, the
	 * same sense as Canvas.rotate.
	 */
	public float getAngle() {
		return angle;
	}

	@Override
	void onGestureBegin(MotionEvent event) {
		startAngle = lineAngle(event);
		angle = 0f;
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
