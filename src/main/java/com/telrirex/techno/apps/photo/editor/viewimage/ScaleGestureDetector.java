package com.telrirex.techno.apps.photo.editor.viewimage;

import android.view.MotionEvent;

/**
 * Pinch zoom: the distance between two fingers over the distance when the second one went down.
 */
public class ScaleGestureDetector extends TwoFingerGestureDetector {

	public interface OnScaleGestureListener {
		/**
		 * Called on each move that changes getScale().
		 */
		void OnScale(ScaleGestureDetector scaleDetector);
	}

	private final OnScaleGestureListener listener;
	private float startSpan;
	private float scale = 1f;

	public ScaleGestureDetector(OnScaleGestureListener listener) {
		this.listener = listener;
	}

	/**
	 * The zoom since the current (or last) two-finger gesture began; 1 before any gesture. Fingers
	 * moving twice as far apart give 2.
	 */
	public float getScale() {
		return scale;
	}

	@Override
	void onGestureBegin(MotionEvent event) {
		startSpan = span(event);
		scale = 1f;
	}

	@Override
	void onGestureMove(MotionEvent event) {
		// Two fingers on the same spot give no span to compare with.
		if (startSpan > 0) {
			float newScale = span(event) / startSpan;
			if (newScale != scale) {
				scale = newScale;
				listener.OnScale(this);
			}
		}
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(dx(event), dy(event));
	}
}
