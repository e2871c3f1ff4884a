/*
 * Drives the edit hub's effect screens against a 120x30 photo held in BitmapHandler.bitmapPhoto.
 * Setup runs AsyncTasks inline and opens the hub from the home screen. The helpers open a hub item
 * by reading the activity its click starts, press buttons by their visible text, and idle the
 * paused main looper so posted work is done before asserting. Each test compares previews and
 * Apply or Cancel results pixel by pixel with expected bitmaps.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.AppStart;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.activities.MainActivity;
import com.telrirex.techno.apps.photo.editor.editimage.EffectViewerScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter.FilterHandler;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.FourMirrorScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.HorizontalMirror;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.HorizontalMirrorScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.VerticalMirrorScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative.NegativeHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BiFunction;

/** The filter, negative, mirror and flip screens opened from the edit hub, and the effect viewer. */
@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {
	private static final int W = 120, H = 30; // wider than the hub's 100x100 thumbnail
	/**
	 * Cancel must leave this very instance in BitmapHandler.bitmapPhoto, which assertSame checks.
	 */
	private final Bitmap photo = TestPhotos.photo(W, H);
	private Activity hub;

	@Before
	public void hubWithPhoto() throws Exception {
		// Runs AsyncTask work on the calling thread, so effect results are ready as soon as a
		// click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity home = TestPhotos.homeWithPhoto(photo);
		home.editPhoto(null);
		// nextScreen reads the screen editPhoto started, and open launches it as the hub.
		hub = AppStart.open(AppStart.nextScreen(home));
	}

	@Test
	public void filterScreenPreviewsAppliesAndCancels() throws Exception {
		// 20 thumbnails; picking index 3 must give the RGB inversion of the photo.
		previewApplyCancel(R.string.main_menu_filter, 20, 3, 0xFFFFFF, FilterHandler::applyFilter);
	}

	@Test
	public void negativeScreenPreviewsAppliesAndCancels() throws Exception {
		// 18 thumbnails; picking index 1 must flip only the red channel.
		previewApplyCancel(R.string.main_menu_negative, 18, 1, 0xFF0000, NegativeHandler::applyNegative);
	}

	/** Thumbnail i is fx(tag, thumbnail); picking one previews it, Cancel keeps the photo, Apply takes the preview. */
	private void previewApplyCancel(int item, int count, int pick, int inverted,
			BiFunction<Integer, Bitmap, Bitmap> fx) throws Exception {
		Activity screen = open(item);
		ViewGroup strip = screen.findViewById(R.id.linearLayout_effects);
		assertEquals(count, strip.getChildCount());
		for (int i = 0; i < count; i++) {
			// Each thumbnail's tag is the effect index that fx receives.
			int tag = (Integer) strip.getChildAt(i).getTag();
			Bitmap thumb = shown((ImageView) strip.getChildAt(i));
			assertTrue(tag == 10 || thumb.sameAs(fx.apply(tag, BitmapHandler.bitmapThumbnail))); // 10: random fleas
		}
		// The expected result is built pixel by pixel as photo XOR inverted; the masks stay below
		// the alpha byte, so alpha is untouched.
		Bitmap want = TestPhotos.photo(W, H);
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				want.setPixel(x, y, photo.getPixel(x, y) ^ inverted);
			}
		}
		// Cancel runs first: the photo must still be the same object, and the reopened screen
		// hides the apply/cancel bar until a pick. The second pass then applies.
		for (String button : new String[] {"Cancel", "Apply"}) {
			strip.getChildAt(pick).performClick();
			idle();
			// The preview shows the effect on the full photo, not on the thumbnail.
			assertTrue(shown(screen.findViewById(R.id.imageview)).sameAs(want));
			press(screen, button);
			assertTrue(screen.isFinishing());
			if (button.equals("Cancel")) {
				assertSame(photo, BitmapHandler.bitmapPhoto);
				screen = open(item);
				strip = screen.findViewById(R.id.linearLayout_effects);
				assertEquals(View.GONE, screen.findViewById(R.id.layout_apply_cancel).getVisibility());
			}
		}
		assertTrue(BitmapHandler.bitmapPhoto.sameAs(want));
	}

	@Test
	public void mirrorMenuOpensEachMirrorAndApplyMakesTheComposite() throws Exception {
		// Each group of four gives the menu text, the expected screen class, and the width and
		// height multipliers of the composite.
		Object[] modes = {"Horizontal Mirror", HorizontalMirrorScreen.class, 2, 1, "Vertical Mirror",
				VerticalMirrorScreen.class, 1, 2, "Four Mirror", FourMirrorScreen.class, 2, 2};
		for (int m = 0; m < modes.length; m += 4) {
			// Reset for each mode, because every Apply replaces the shared photo.
			BitmapHandler.bitmapPhoto = photo;
			Activity mirror = mirror((String) modes[m]);
			assertEquals(modes[m + 1], mirror.getClass());
			press(mirror, "Apply");
			idle();
			assertTrue(mirror.isFinishing());
			Bitmap made = BitmapHandler.bitmapPhoto;
			int w = W * (Integer) modes[m + 2], h = H * (Integer) modes[m + 3];
			assertEquals(w + "x" + h, made.getWidth() + "x" + made.getHeight());
			for (int x = 0; x < w; x += 3) {
				for (int y = 0; y < h; y += 3) {
					// Coordinates past the photo's edge reflect back: with W=120, x=120 reads
					// column 119 and x=239 reads column 0. Sampling every third pixel keeps the
					// loop short.
					assertEquals(photo.getPixel(x < W ? x : 2 * W - 1 - x, y < H ? y : 2 * H - 1 - y), made.getPixel(x, y));
				}
			}
		}
	}

	@Test
	public void dragMovesTheHalvesApartAndStopsAtTheCentre() throws Exception {
		HorizontalMirror view = mirror("Horizontal Mirror").findViewById(R.id.horizontalmirror);
		// The two halves meet at the view's centre.
		int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
		// Left half right by 10 and down by 7; the mirror goes left by 10 and down by 7.
		TestPhotos.stroke(view, cx - 20, cy, cx - 10, cy + 7, cx - 10, cy + 7);
		// The left half starts with its right edge on cx and is centred vertically (left cx-W, top
		// cy-H/2); the drag adds (10,7).
		assertHalves(view, cx - W + 10, cy - H / 2 + 7);
		// Leftwards by 20 would open a gap at the centre: only the horizontal move is undone.
		TestPhotos.stroke(view, cx - 20, cy, cx - 40, cy + 5, cx - 40, cy + 5);
		// Moving 20 left from cx-W+10 would leave the right edge 10 short of cx, so the horizontal
		// step is refused and the vertical 5 is kept: 7+5=12.
		assertHalves(view, cx - W + 10, cy - H / 2 + 12);
	}

	/** The photo's top-left at (left, top), and its mirror image about the centre line. */
	private static void assertHalves(HorizontalMirror view, int left, int top) {
		Bitmap drawn = view.getBitmap();
		int cx = view.getWidth() / 2;
		// Only columns left of the centre line are checked. Each must match the photo, and column
		// left+x must match its mirror column 2cx-1-left-x.
		for (int x = 0; x < cx - left; x += 4) {
			for (int y = 0; y < H; y += 4) {
				assertEquals(BitmapHandler.bitmapPhoto.getPixel(x, y), drawn.getPixel(left + x, top + y));
				assertEquals(drawn.getPixel(left + x, top + y), drawn.getPixel(2 * cx - 1 - left - x, top + y));
			}
		}
	}

	@Test
	public void flipScreenFlipsACopyAndApplyKeepsIt() throws Exception {
		Activity screen = open(R.string.main_menu_flip);
		press(screen, "Horizontal");
		press(screen, "Vertical");
		Bitmap both = shown(screen.findViewById(R.id.imageview_flip));
		// A horizontal and then a vertical flip give a half turn, so (0,0) shows the photo's
		// bottom-right pixel and (W-6,0) shows (5,H-1).
		assertEquals(photo.getPixel(W - 1, H - 1), both.getPixel(0, 0));
		assertEquals(photo.getPixel(5, H - 1), both.getPixel(W - 6, 0));
		press(screen, "Cancel");
		assertTrue(screen.isFinishing());
		// Cancel leaves the original object in place.
		assertSame(photo, BitmapHandler.bitmapPhoto);

		screen = open(R.string.main_menu_flip);
		press(screen, "Horizontal");
		press(screen, "Apply");
		assertTrue(screen.isFinishing());
		for (int x = 0; x < W; x += 3) {
			// After reopening, only the horizontal flip is applied, so row 7 comes back reversed.
			assertEquals(photo.getPixel(W - 1 - x, 7), BitmapHandler.bitmapPhoto.getPixel(x, 7));
		}
	}

	@Test
	public void effectViewerShowsTheNegativeWithinTheScreenAndSavesIt() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 700x500 solid image, larger than the fitted display size.
			TestPhotos.solid(700, 500, 0xFFC8320A).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent start = new Intent(RuntimeEnvironment.getApplication(), EffectViewerScreen.class)
				.setData(Uri.fromFile(png)).putExtra("effect", 3);
		Activity viewer = AppStart.open(start);
		idle();
		Bitmap shown = shown(viewer.findViewById(R.id.imageview_gallery));
		DisplayMetrics screen = viewer.getResources().getDisplayMetrics();
		// The shown bitmap fits the display, but it is not shrunk to half or less on both sides.
		assertTrue(shown.getWidth() <= screen.widthPixels && shown.getHeight() <= screen.heightPixels);
		assertTrue(shown.getWidth() * 2 > screen.widthPixels || shown.getHeight() * 2 > screen.heightPixels);
		// 0xFFC8320A becomes 0xFFC832F5: effect 3 flips only blue (0x0A XOR 0xFF = 0xF5).
		assertTrue(shown.sameAs(TestPhotos.solid(shown.getWidth(), shown.getHeight(), 0xFFC832F5)));

		press(viewer, "Save");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.save_edittext)).setText("negative");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The saved file is the typed name plus .png in BitmapSaveUtil.getFolder().
		File saved = new File(BitmapSaveUtil.getFolder(), "negative.png");
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(shown));
		// Saving must not recycle the bitmap still on screen.
		assertFalse(shown.isRecycled());
		assertFalse(dialog.isShowing());
		// An effect number with no match leaves the image view empty.
		viewer = AppStart.open(start.putExtra("effect", 99));
		idle();
		assertNull(((ImageView) viewer.findViewById(R.id.imageview_gallery)).getDrawable());

		// Left while the effect is worked out: the result is dropped without a crash.
		ArrayList<Runnable> running = new ArrayList<>();
		// The AsyncTask is queued instead of run, so it can finish after the activity is
		// destroyed.
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		Robolectric.buildActivity(EffectViewerScreen.class, start.putExtra("effect", 3)).setup().destroy();
		running.forEach(Runnable::run);
		idle();
	}

	/** The mirror screen the hub's mirror menu opens for mode, laid out. */
	private Activity mirror(String mode) throws Exception {
		Activity menu = open(R.string.main_menu_mirror);
		press(menu, mode);
		assertTrue(menu.isFinishing());
		// The mirror menu finishes and starts the chosen mirror screen; idling lets layout and
		// posted work complete before the caller reads sizes.
		Activity mirror = AppStart.open(AppStart.nextScreen(menu));
		idle();
		return mirror;
	}

	private Activity open(int item) throws Exception {
		hub.findViewById(item).performClick();
		// The click starts the next screen; nextScreen reads that intent and open launches it.
		return AppStart.open(AppStart.nextScreen(hub));
	}

	private static Bitmap shown(ImageView view) {
		// Fails with ClassCastException unless the view holds a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static void press(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Clicks the first view whose text matches; it throws IndexOutOfBoundsException if there
		// is none.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static void idle() {
		// Runs everything queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
