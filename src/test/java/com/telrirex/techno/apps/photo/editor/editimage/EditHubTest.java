/*
 * Tests for the edit hub (MainMenuScreen), opened from a home screen holding a photo, and for the
 * screens its items start. The hub's controller is kept in a field, so a test can pause and resume
 * it after a child screen returns and check that the photo shown is the one left in the static
 * BitmapHandler.bitmapPhoto. Screens are reached by clicking views whose ids are string resource
 * ids, then opening the started intent with AppStart. Colours are chosen by dragging on the colour
 * dialog, and results are checked against bitmaps the views return or draw. AsyncTasks run inline
 * so saves finish within the click.
 */
package com.telrirex.techno.apps.photo.editor.editimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrirex.techno.apps.photo.editor.AppStart;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.activities.MainActivity;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment.*;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.border.*;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter.FilterScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.flip.FlipScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.MirrorScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative.NegativeScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.paint.*;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.photowindow.*;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSaveUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The edit hub and the screens it opens, run from the home screen with a photo. */
@RunWith(RobolectricTestRunner.class)
public class EditHubTest {
	/**
	 * Set by hub(Bitmap) and used by open(int) and save, so hub(Bitmap) must run first in each
	 * test.
	 */
	private ActivityController<MainMenuScreen> hub;

	@Before
	public void before() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private MainMenuScreen hub(Bitmap photo) throws Exception {
		MainActivity home = TestPhotos.homeWithPhoto(photo);
		home.editPhoto(null);
		// Built from the intent the home screen started, so the hub receives the same extras.
		hub = Robolectric.buildActivity(MainMenuScreen.class, AppStart.nextScreen(home)).setup();
		return hub.get();
	}

	private <T extends Activity> T open(Bitmap photo, int item) throws Exception {
		hub(photo);
		return open(item);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int item) throws Exception {
		// Items are found by string resource ids used as view ids, as the menu views are given
		// them.
		hub.get().findViewById(item).performClick();
		T screen = (T) AppStart.open(AppStart.nextScreen(hub.get()));
		idle();
		return screen;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matching by visible text takes the first view found, so the label must pick out one
		// view.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	private static Bitmap shown(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageview_original)).getDrawable()).getBitmap();
	}

	private static void bar(Activity a, int id, int progress) {
		((SeekBar) a.findViewById(id)).setProgress(progress);
	}

	/** Drags on the colour dialog's saturation/value square at the given fractions, then OK. */
	private static void pick(float fx, float fy) {
		// Idling first lets the dialog appear. On the square x is saturation and y runs down from
		// full brightness, so (1,0) picks the pure hue, red here, and (0,0) picks white.
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		View square = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		float x = fx * square.getWidth(), y = fy * square.getHeight();
		// One pair twice is a down and an up at the same point, a tap.
		TestPhotos.stroke(square, x, y, x, y);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Counts exact ARGB matches in the view as drawn, so colour 0 counts fully clear pixels.
	 */
	private static int count(View v, int color) {
		Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(shot));
		int n = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++)
				if (shot.getPixel(x, y) == color) n++;
		return n;
	}

	/**
	 * Presses Save on the hub, checks the folder label and a prefilled name, enters the name and
	 * presses the button; the returned path is where the file would be, whether or not it was
	 * written.
	 */
	private File save(String name, int button) {
		press(hub.get(), "Save");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(BitmapSaveUtil.getFolederPath(null), ((TextView) d.findViewById(R.id.textview_folder)).getText().toString());
		EditText field = d.findViewById(R.id.save_edittext);
		assertTrue(field.length() > 0);
		field.setText(name);
		d.getButton(button).performClick();
		idle();
		assertFalse(d.isShowing());
		return new File(BitmapSaveUtil.getFolder(), name + ".png");
	}

	@Test
	public void hubShowsThePhotoAndEightItemsThatOpenTheirScreens() throws Exception {
		Bitmap photo = TestPhotos.photo(400, 200);
		MainMenuScreen s = hub(photo);
		assertSame(photo, shown(s));
		// The thumbnail is 100 wide and keeps the 2:1 shape, so 50 high.
		assertEquals(100, BitmapHandler.bitmapThumbnail.getWidth());
		assertEquals(50, BitmapHandler.bitmapThumbnail.getHeight());
		int[] items = {R.string.main_menu_adjustment, R.string.main_menu_border, R.string.main_menu_photo_window,
				R.string.main_menu_paint, R.string.main_menu_filter, R.string.main_menu_mirror, R.string.main_menu_flip,
				R.string.main_menu_negative};
		Class<?>[] screens = {AdjustmentScreen.class, BorderScreen.class, PhotoWindowScreen.class, PaintScreen.class,
				FilterScreen.class, MirrorScreen.class, FlipScreen.class, NegativeScreen.class};
		LinearLayout menu = s.findViewById(R.id.linearLayout_effects);
		assertEquals(8, menu.getChildCount());
		for (int i = 0; i < 8; i++) {
			TextView item = (TextView) menu.getChildAt(i);
			assertEquals(s.getString(items[i]), item.getText().toString());
			item.performClick();
			assertEquals(screens[i].getName(), AppStart.nextScreen(s).getComponent().getClassName());
		}
		// Exit closes the hub itself.
		press(s, "Exit");
		assertTrue(s.isFinishing());
	}

	@Test
	public void saveWritesTheNamedPngAndThePhotoStaysUsable() throws Exception {
		Bitmap photo = TestPhotos.photo(40, 30);
		hub(photo);
		// The saved PNG decodes to exactly the photo's pixels.
		assertTrue(BitmapFactory.decodeFile(save("abc", DialogInterface.BUTTON_POSITIVE).getPath()).sameAs(photo));
		// The saving indicator was shown, and closed when the file was written.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotEquals(StickerSaveUtil.getFolder(), BitmapSaveUtil.getFolder());
		// Saving leaves the shown photo usable, and after pause and resume the same instance is
		// shown again.
		assertFalse(photo.isRecycled());
		hub.pause().resume();
		assertSame(photo, shown(hub.get()));
		// Apply on the flip screen with nothing chosen leaves the pixels unchanged.
		press(open(R.string.main_menu_flip), "Apply");
		assertTrue(BitmapHandler.bitmapPhoto.sameAs(photo));
		assertTrue(save("def", DialogInterface.BUTTON_POSITIVE).exists());
	}

	@Test
	public void anEmptyNameOrDiscardSavesNothing() throws Exception {
		hub(TestPhotos.photo(40, 30));
		save("", DialogInterface.BUTTON_POSITIVE);
		save("xyz", DialogInterface.BUTTON_NEGATIVE);
		// A blank name with OK and a name with Cancel both write nothing; the count relies on the
		// folder holding no file from before in this test.
		assertEquals(0, BitmapSaveUtil.getFolder().list().length);
		assertFalse(hub.get().isFinishing());
	}

	@Test
	public void adjustmentPanelsAndBarsChangeThePhoto() throws Exception {
		AdjustmentScreen a = open(TestPhotos.solid(400, 200, Color.rgb(100, 100, 100)), R.string.main_menu_adjustment);
		View contrast = a.findViewById(R.id.layout_contrast), opacity = a.findViewById(R.id.layout_opacity);
		// Each panel button shows its own panel and hides the other.
		a.findViewById(R.string.adjustment_contrast).performClick();
		assertEquals(View.VISIBLE, contrast.getVisibility());
		assertEquals(View.GONE, opacity.getVisibility());
		a.findViewById(R.string.adjustment_opacity).performClick();
		assertEquals(View.GONE, contrast.getVisibility());
		assertEquals(View.VISIBLE, opacity.getVisibility());
		// Together these bars turn grey 100 into 210 on every channel.
		bar(a, R.id.seekbar_contrast, 2);
		bar(a, R.id.seekbar_brightness, 10);
		AdjustmentView view = a.findViewById(R.id.adjustment_view);
		assertEquals(Color.rgb(210, 210, 210), view.getBitmapImage().getPixel(5, 5));
		// The pinches scale by 30/60 then by 60/40, 0.75 overall; the asserted box is 240x120
		// centred on (160,160), 0.75 of 320x160.
		TestPhotos.twoFingers(view, 160, 160, 220, 160, 160, 160, 190, 160);
		TestPhotos.twoFingers(view, 160, 160, 200, 160, 160, 160, 220, 160);
		assertEquals(new Rect(40, 100, 280, 220), TestPhotos.box(view, Color.rgb(210, 210, 210)));
		// Opacity progress 127 shows up as alpha 128 in the saved photo.
		bar(a, R.id.seekbar_opacity, 127);
		press(a, "Save");
		assertTrue(a.isFinishing());
		int p = BitmapHandler.bitmapPhoto.getPixel(160, 80);
		assertEquals(128, Color.alpha(p));
		// Red may differ by up to 2 from rounding once opacity is applied.
		assertEquals(210, Color.red(p), 2);
		hub.pause().resume();
		// After resume the hub shows the adjusted photo.
		assertSame(BitmapHandler.bitmapPhoto, shown(hub.get()));
	}

	@Test
	public void borderTexturesColourBarsAndApply() throws Exception {
		BorderScreen b = open(TestPhotos.photo(300, 200), R.string.main_menu_border);
		LinearLayout strip = b.findViewById(R.id.linearLayout_border_texture);
		View textures = b.findViewById(R.id.horizontal_scrolview_border_texture), adjust = b.findViewById(R.id.layout_border_adjust);
		// Nineteen entries, the first being the colour picker, whose id is its drawable id.
		assertEquals(19, strip.getChildCount());
		assertEquals(R.drawable.pe_color_picker, strip.getChildAt(0).getId());
		press(b, "Texture");
		assertEquals(View.VISIBLE, textures.getVisibility());
		press(b, "Adjust");
		assertEquals(View.GONE, textures.getVisibility());
		assertEquals(View.VISIBLE, adjust.getVisibility());
		BorderView v = b.findViewById(R.id.borderview);
		// The first pixel of the t1 texture serves as a marker for the texture being drawn.
		int t1 = BitmapFactory.decodeResource(b.getResources(), R.drawable.t1).getPixel(0, 0);
		strip.getChildAt(1).performClick();
		assertTrue(count(v, t1) > 0);
		strip.getChildAt(0).performClick();
		// Choosing red replaces the texture, so no marker pixels remain.
		pick(1, 0);
		assertEquals(0, count(v, t1));
		int thin = count(v, Color.RED);
		assertTrue(thin > 0);
		bar(b, R.id.seekbar_border_width, 40);
		// With width 40, the count of clear pixels is the baseline for the corner check: a larger
		// radius rounds the corners and leaves more clear pixels.
		int square = count(v, 0);
		assertTrue(count(v, Color.RED) > thin);
		bar(b, R.id.seekbar_border_corner_radius, 100);
		assertTrue(count(v, 0) > square);
		bar(b, R.id.seekbar_border_width, 200);
		press(b, "Apply");
		assertTrue(b.isFinishing());
		Bitmap out = BitmapHandler.bitmapPhoto;
		int w = out.getWidth(), h = out.getHeight();
		// After apply, the top and left edges are red and the middle is not.
		assertEquals(Color.RED, out.getPixel(w / 2, 2));
		assertEquals(Color.RED, out.getPixel(2, h / 2));
		assertNotEquals(Color.RED, out.getPixel(w / 2, h / 2));
		int top = 0, bottom = 0;
		while ((out.getPixel(w / 2, top) & 0xffffff) == 0xff0000) top++;
		while ((out.getPixel(w / 2, h - 1 - bottom) & 0xffffff) == 0xff0000) bottom++;
		assertEquals(top, bottom);
	}

	@Test
	public void photoWindowShapesSizeAndSave() throws Exception {
		PhotoWindowScreen w = open(TestPhotos.photo(400, 200), R.string.main_menu_photo_window);
		PhotoWindowView v = w.findViewById(R.id.photowindowview);
		List<Bitmap> seen = new ArrayList<>();
		// Each of the eight shapes must give a result that differs from every earlier one.
		for (int id : new int[] {R.id.imageview_heart, R.id.imageview_brick, R.id.imageview_triangle, R.id.imageview_roundrect,
				R.id.imageview_circle, R.id.imageview_ovel, R.id.imageview_rectangle, R.id.imageview_square}) {
			w.findViewById(id).performClick();
			Bitmap r = v.getBitmapResult();
			for (Bitmap o : seen) assertFalse(r.sameAs(o));
			seen.add(r);
		}
		bar(w, R.id.seekbar_adjust_window, 50);
		Bitmap smaller = v.getBitmapResult();
		// The window bar changes the result of the last shape, the square.
		assertFalse(smaller.sameAs(seen.get(7)));
		w.findViewById(R.id.imageview_save).performClick();
		assertTrue(w.isFinishing());
		// Save hands on exactly the resized result.
		assertTrue(BitmapHandler.bitmapPhoto.sameAs(smaller));
	}

	@Test
	public void paintStrokesUndoAndApply() throws Exception {
		PaintScreen p = open(TestPhotos.photo(400, 200), R.string.main_menu_paint);
		PaintView v = p.findViewById(R.id.paintview);
		Bitmap before = v.getBitmap();
		// At width 20 in the starting red, the line is painted 8 below its centre but not 15
		// below.
		bar(p, R.id.seekbat_paint_width, 20);
		TestPhotos.stroke(v, 40, 100, 160, 100, 280, 100);
		assertEquals(Color.RED, v.getBitmap().getPixel(100, 108));
		assertEquals(before.getPixel(100, 115), v.getBitmap().getPixel(100, 115));
		press(p, "Color");
		pick(0, 0);
		bar(p, R.id.seekbat_paint_opacity, 127);
		// Two pairs give a straight line from down to up, now in white at half opacity.
		TestPhotos.stroke(v, 40, 170, 280, 170);
		int under = before.getPixel(100, 170), blend = v.getBitmap().getPixel(100, 170);
		// Half-opacity white over the photo gives green near (under*127 + 255*128)/255, within 2.
		assertEquals((Color.green(under) * 127 + 255 * 128) / 255, Color.green(blend), 2);
		// Undo removes only the white stroke; the red one stays.
		press(p, "Undo");
		assertEquals(under, v.getBitmap().getPixel(100, 170));
		assertEquals(Color.RED, v.getBitmap().getPixel(100, 108));
		Bitmap painted = v.getBitmap();
		press(p, "Apply");
		assertTrue(p.isFinishing());
		// The applied photo is the 320x160 band of the paint bitmap starting (height-160)/2 rows
		// down, at x 0.
		assertTrue(BitmapHandler.bitmapPhoto.sameAs(Bitmap.createBitmap(painted, 0, (painted.getHeight() - 160) / 2, 320, 160)));
	}
}
