/*
 * Checks three helpers the edit screens use: cropping a bitmap to the box of its non-transparent
 * pixels, fit and crop scaling, and the scale and rotation detectors fed by two-finger touch
 * sequences. Each test builds its own bitmaps and detectors, so nothing is shared between them.
 */
package com.telrirex.techno.apps.photo.editor.editimage;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.editimage.util.BitmapResizeUtility;
import com.telrirex.techno.apps.photo.editor.editimage.util.BitmapResizeUtility.ScalingLogic;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;
import com.telrirex.techno.apps.photo.editor.viewimage.RotationGestureDetector;
import com.telrirex.techno.apps.photo.editor.viewimage.ScaleGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the edit screens rest on: trimming, resizing and the two-finger figures. */
@RunWith(RobolectricTestRunner.class)
public class EditRulesTest {

	@Test
	public void trimmingKeepsOnlyTheOpaqueArea() {
		Bitmap b = TestPhotos.solid(100, 80, Color.TRANSPARENT);
		// A fully transparent bitmap gives null rather than an empty bitmap.
		assertNull(BitmapUtil.cropTransparentArea(b));
		for (int x = 10; x < 40; x++)
			for (int y = 20; y < 30; y++)
				b.setPixel(x, y, Color.BLUE);
		Bitmap t = BitmapUtil.cropTransparentArea(b);
		// The blue block covers x 10..39 and y 20..29, so the trimmed bitmap is 30x10 and its
		// corners (0,0) and (29,9) are both blue.
		assertEquals(30, t.getWidth());
		assertEquals(10, t.getHeight());
		assertEquals(Color.BLUE, t.getPixel(0, 0));
		assertEquals(Color.BLUE, t.getPixel(29, 9));
	}

	@Test
	public void resizeFitsCropsAndScalesUpOnlyWhenAsked() {
		Bitmap photo = TestPhotos.photo(400, 200);
		// FIT keeps the 2:1 aspect inside 100x100: 400x200 times 0.25 is 100x50.
		assertSize(100, 50, BitmapResizeUtility.createScaledBitmap(photo, 100, 100, ScalingLogic.FIT, false));
		Bitmap crop = BitmapResizeUtility.createScaledBitmap(photo, 100, 100, ScalingLogic.CROP, false);
		assertSize(100, 100, crop);
		// CROP scales the 200 height to 100 (factor 0.5) and keeps the middle 200 source columns,
		// 100..299, so crop column 0 samples source 100 and column 99 samples 299; the delta of 3
		// allows for filtering.
		assertEquals(Color.red(photo.getPixel(100, 100)), Color.red(crop.getPixel(0, 50)), 3);
		assertEquals(Color.red(photo.getPixel(299, 100)), Color.red(crop.getPixel(99, 50)), 3);
		Bitmap small = TestPhotos.photo(50, 30);
		// With the last argument false, a source smaller than the target keeps its size; with
		// true, 50x30 scales by 2 to 100x60.
		assertSize(50, 30, BitmapResizeUtility.createScaledBitmap(small, 100, 100, ScalingLogic.FIT, false));
		assertSize(100, 60, BitmapResizeUtility.createScaledBitmap(small, 100, 100, ScalingLogic.FIT, true));
	}

	private static void assertSize(int w, int h, Bitmap b) {
		// Comparing "WxH" strings shows both sizes in a failure message.
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void detectorsCarryZoomAndTurnOnFromOneGestureToTheNext() {
		// calls[0] counts scale callbacks and calls[1] rotation callbacks; an array lets the
		// lambdas increment them.
		int[] calls = new int[2];
		ScaleGestureDetector scale = new ScaleGestureDetector(d -> calls[0]++);
		RotationGestureDetector turn = new RotationGestureDetector(d -> calls[1]++);
		View view = new View(RuntimeEnvironment.getApplication()) {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// Both detectors see every event, but only the rotation detector's result is
				// returned.
				scale.onTouchEvent(e);
				return turn.onTouchEvent(e);
			}
		};
		// The finger gap halves and its line turns a quarter, read as 0.5 and -90.
		TestPhotos.twoFingers(view, 100, 100, 200, 100, 100, 100, 100, 50);
		assertEquals(0.5f, scale.getScale(), 1e-4);
		assertEquals(-90f, turn.getAngle(), 1e-4);
		// Each two-finger gesture fires each listener twice.
		assertArrayEquals(new int[] {2, 2}, calls);
		TestPhotos.twoFingers(view, 200, 100, 100, 100, 200, 100, 200, -50);
		// Zoom multiplies and angle adds across gestures: the second gesture takes 0.5 to 0.75 and
		// brings -90 back to 0.
		assertEquals(0.75f, scale.getScale(), 1e-4);
		assertEquals(0f, turn.getAngle(), 1e-4);
		assertArrayEquals(new int[] {4, 4}, calls);
		// A one-finger stroke fires neither listener.
		TestPhotos.stroke(view, 100, 100, 300, 100, 100, 400);
		assertArrayEquals(new int[] {4, 4}, calls);
	}
}
