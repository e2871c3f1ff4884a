/*
 * Robolectric tests for the photo grid screen and the single-photo viewer. Each test saves
 * solid-blue 1000×600 PNGs through BitmapSaveUtil, opens a screen and checks what it shows or
 * starts: the grid's child count, the intents it launches, or the box of blue pixels drawn by the
 * viewer's custom view. The helpers below save a photo, find the grid after the main looper has
 * drained, and open the viewer with the "image_path" extra.
 */
package com.telrirex.techno.apps.photo.editor.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.AppStart;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The grid of saved photos and the single-photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ViewTest {

	@Before
	public void runTasksAtOnce() {
		// Makes paused AsyncTasks run inline on the calling thread, so background photo loading
		// has finished before grid() idles the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static File save(String name) {
		BitmapSaveUtil.saveImage(TestPhotos.solid(1000, 600, Color.BLUE), 1000, 600, name);
		// Rebuilds the path as getFolder() plus name and ".png", the same File the delete and
		// exists checks act on.
		return new File(BitmapSaveUtil.getFolder(), name + ".png");
	}

	private static GridView grid(PhotoGridScreen screen) {
		// Idling applies posted work, such as adapter updates, before the children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		return screen.findViewById(R.id.gridview_image);
	}

	private static SinglePhotoViewerScreen viewer(String path) throws Exception {
		return (SinglePhotoViewerScreen) AppStart.open(new Intent(RuntimeEnvironment.getApplication(),
				SinglePhotoViewerScreen.class).putExtra("image_path", path));
	}

	private static View photo(SinglePhotoViewerScreen viewer) {
		return viewer.findViewById(R.id.photoviewer_custom_view);
	}

	@Test
	public void gridShowsEverySavedPhotoAgainOnEachResume() {
		ActivityController<PhotoGridScreen> screen = Robolectric.buildActivity(PhotoGridScreen.class).setup();
		assertEquals(0, grid(screen.get()).getChildCount());
		save("a");
		File b = save("b");
		// Photos saved after setup() appear only once the screen passes through pause and resume
		// again.
		screen.pause().resume();
		GridView grid = grid(screen.get());
		assertEquals(2, grid.getChildCount());
		for (int i = 0; i < 2; i++) {
			Bitmap thumb = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.imageview_grid_item))
					.getDrawable()).getBitmap();
			// Both thumbnails must cover 150000 pixels, half of 1000×600 on each side; the product
			// does not fix which side is which.
			assertEquals(500 * 300, thumb.getWidth() * thumb.getHeight());
		}
		assertTrue(b.delete());
		screen.pause().resume();
		assertEquals(1, grid(screen.get()).getChildCount());
	}

	@Test
	public void tappingAThumbnailOpensTheViewerOnThatFile() {
		File a = save("a");
		PhotoGridScreen screen = Robolectric.buildActivity(PhotoGridScreen.class).setup().get();
		grid(screen).getChildAt(0).findViewById(R.id.imageview_grid_item).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SinglePhotoViewerScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(a.getPath(), next.getStringExtra("image_path"));
	}

	@Test
	public void viewerFitsAndCentresThePhoto() throws Exception {
		// Fitting 1000×600 to a 320-wide view gives 320×192, and centring puts its top at 87, so
		// the view is 87+192+87 = 366 tall.
		assertEquals(new Rect(0, 87, 320, 279), TestPhotos.box(photo(viewer(save("a").getPath())), Color.BLUE));
	}

	@Test
	public void aDragPansByTheFingersWay() throws Exception {
		View photo = photo(viewer(save("a").getPath()));
		// The finger moves by (+50,+30), so the fitted box (0,87,320,279) moves to
		// (50,117,370,309), and its right edge is cut at the view's width of 320.
		TestPhotos.stroke(photo, 100, 100, 150, 130, 150, 130);
		assertEquals(new Rect(50, 117, 320, 309), TestPhotos.box(photo, Color.BLUE));
	}

	@Test
	public void pinchesZoomByTheProductOfTheFingersSpansAboutTheCentre() throws Exception {
		View photo = photo(viewer(save("a").getPath()));
		// Spans go from 60 to 30 (×0.5), then from 40 to 60 (×1.5), for ×0.75 in all. About
		// (160,183) this gives 240×144, so x runs from 40 to 280 and y from 111 to 255.
		TestPhotos.twoFingers(photo, 160, 183, 220, 183, 160, 183, 190, 183);
		TestPhotos.twoFingers(photo, 160, 183, 200, 183, 160, 183, 220, 183);
		assertEquals(new Rect(40, 111, 280, 255), TestPhotos.box(photo, Color.BLUE));
	}

	@Test
	public void twoFingerTurnsAddUpAboutTheCentre() throws Exception {
		View photo = photo(viewer(save("a").getPath()));
		// Each call turns the finger vector by 45°, from (40,0) to (40,40) and then to (0,40).
		// After 90° the 320×192 photo stands 192×320 about (160,183).
		TestPhotos.twoFingers(photo, 160, 183, 200, 183, 160, 183, 200, 223);
		TestPhotos.twoFingers(photo, 160, 183, 200, 223, 160, 183, 160, 223);
		assertEquals(new Rect(64, 23, 256, 343), TestPhotos.box(photo, Color.BLUE));
	}

	@Test
	public void shareSendsTheFileThroughAChooser() throws Exception {
		File a = save("a");
		SinglePhotoViewerScreen viewer = viewer(a.getPath());
		viewer.onClickShare(null);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(a.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// With nothing to take the chooser, the user is told.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities(true) makes Robolectric throw when no activity can take the intent,
		// which sends this share down its failure path.
		viewer.onClickShare(null);
		assertEquals("Unable to share photo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheFileAndClosesButAFailedOneStays() throws Exception {
		File a = save("a");
		SinglePhotoViewerScreen first = viewer(a.getPath()), second = viewer(a.getPath());
		first.onClickDelete(null);
		assertFalse(a.exists());
		assertTrue(first.isFinishing());
		second.onClickDelete(null);
		// A directory with a child in it can't be removed by File.delete, so the next delete
		// fails.
		assertTrue(new File(a, "x").mkdirs());
		second.onClickDelete(null);
		assertTrue(a.exists());
		assertFalse(second.isFinishing());
	}

	@Test
	public void withoutAPathTheViewerClosesAtOnce() throws Exception {
		// The null extra reaches the viewer as a missing path.
		assertTrue(viewer(null).isFinishing());
	}

	@Test
	public void aFileThatIsNotAnImageShowsNothing() throws Exception {
		File notes = new File(BitmapSaveUtil.getFolder(), "notes.txt");
		Files.write(notes.toPath(), "not a photo".getBytes());
		SinglePhotoViewerScreen viewer = viewer(notes.getPath());
		assertTrue(TestPhotos.box(photo(viewer), Color.BLUE).isEmpty());
		assertFalse(viewer.isFinishing());
	}
}
