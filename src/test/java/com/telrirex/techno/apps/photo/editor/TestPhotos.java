/*
 * Shared helpers for the tests: synthetic photos, a reader for the bounding box of a colour in a
 * view as drawn, a home screen already holding a camera photo, and one- and two-finger touch
 * sequences dispatched straight to a view. The class keeps no state of its own; what it sets up
 * lives in Robolectric's application, package manager and shadows.
 */
package com.telrirex.techno.apps.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pictures and touches that the tests share. */
public final class TestPhotos {
	private TestPhotos() {
	}

	/** A gradient photo: every pixel tells where it came from. */
	public static Bitmap photo(int width, int height) {
		// Red rises with x, green with y and blue stays 90; with integer division, pixel (20,15)
		// of a 40x30 photo is rgb(127,127,90).
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, Color.rgb(x * 255 / width, y * 255 / height, 90));
			}
		}
		return bitmap;
	}

	public static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** The smallest rectangle holding every pixel of the given colour in the view as drawn. */
	public static Rect box(View view, int color) {
		int w = view.getWidth(), h = view.getHeight();
		// The view is drawn into a new bitmap, so the box reflects how it is laid out and scaled
		// on screen, not its source image.
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		int[] pixels = new int[w * h];
		shot.getPixels(pixels, 0, w, 0, 0, w, h);
		// The box starts inverted (left w, top h, right 0, bottom 0) so the first match sets all
		// four sides; with no match it stays inverted and empty.
		Rect box = new Rect(w, h, 0, 0);
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == color) {
				// Right and bottom are exclusive: a single match at index 3*w+5 gives Rect(5, 3,
				// 6, 4).
				box.set(Math.min(box.left, i % w), Math.min(box.top, i / w), Math.max(box.right, i % w + 1),
						Math.max(box.bottom, i / w + 1));
			}
		}
		return box;
	}

	/** The home screen after the camera button, a granted permission and a capture. */
	public static MainActivity homeWithPhoto(Bitmap photo) throws Exception {
		// An activity with a default-category ACTION_IMAGE_CAPTURE filter is registered so that
		// the camera intent resolves in the shadow package manager.
		ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.takePhotoFromCamera(null);
		AppStart.answerPermissions(home, true);
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		// The capture result carries the bitmap in the "data" extra, the way a camera thumbnail
		// arrives.
		shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		return home;
	}

	/** One finger down on the first point, moved through the others, and lifted on the last. */
	public static void stroke(View view, float... xy) {
		// xy holds x,y pairs: the first pair goes down, the last goes up and any between move. A
		// single pair gives only a down, because the i == 0 test comes first; two equal pairs make
		// a tap.
		long down = SystemClock.uptimeMillis();
		int last = xy.length - 2;
		for (int i = 0; i <= last; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each event's time is down+i, so times rise along the stroke.
			MotionEvent event = MotionEvent.obtain(down, down + i, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(event);
			// Each event goes back to the pool right after dispatch, so views must not keep it.
			event.recycle();
		}
	}

	/**
	 * Two fingers: down at (x0,y0) and (x1,y1), then moved to (x2,y2) and (x3,y3), then both
	 * lifted.
	 */
	public static void twoFingers(View view, float x0, float y0, float x1, float y1, float x2, float y2,
			float x3, float y3) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x0, y0));
		// Pointer index 1 shifted into the action bits marks the second finger going down; the
		// matching POINTER_UP later lifts that finger before the first one.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y0, x1, y1));
		// A halfway move gives the view an intermediate step before the final positions.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, (x0 + x2) / 2, (y0 + y2) / 2, (x1 + x3) / 2, (y1 + y3) / 2));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x2, y2, x3, y3));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x2, y2, x3, y3));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x2, y2));
	}

	/**
	 * Builds an event with one pointer per x,y pair, ids 0 up, all as fingers with pressure and
	 * size 1; every event shares the time down+10.
	 */
	private static MotionEvent event(long down, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, down + 10, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
