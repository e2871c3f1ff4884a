package com.telrirex.techno.apps.photo.editor.viewimage;

import android.view.MotionEvent;

/**
 * Pinch zoom, held over every gesture: each gesture multiplies the zoom that the last one left by
 * the distance between two fingers over the distance when the second one went down.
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
	 * The total zoom of all two-finger gestures so far; 1 before any gesture. Fingers moving twice
	 * as far apart double it, so a pinch to 0.5 and then a spread of 1.5 give 0.75.
	 */
	public float getScale() {
		return scale;
	}

	@Override
	void onGestureBegin(MotionEvent event) {
		// The span that the zoom so far stands for, so this gesture carries on from it.
		startSpan = span(event) / scale;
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
