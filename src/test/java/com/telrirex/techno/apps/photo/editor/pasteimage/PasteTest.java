package com.telrirex.techno.apps.photo.editor.pasteimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrirex.techno.apps.photo.editor.AppStart;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.activities.MainActivity;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** Paste: stickers over the photo, their effects, drawing and save. */
@RunWith(RobolectricTestRunner.class)
public class PasteTest {
	private PasteActivity paste;
	private StickerView view;
	private int cx, cy;

	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Home screen with a blue photo, Paste, the screen opened. */
	private void open() throws Exception {
		// The 400x100 photo is fitted by 0.8 to 320x80, which the first test checks.
		MainActivity home = TestPhotos.homeWithPhoto(TestPhotos.solid(400, 100, Color.BLUE));
		home.pastePhoto(null);
		paste = (PasteActivity) AppStart.open(AppStart.nextScreen(home));
		idle();
		view = paste.findViewById(R.id.stickerview);
		cx = view.getWidth() / 2;
		cy = view.getHeight() / 2;
	}

	/** A 40x20 red sticker with a white dot, saved as the free-hand crop saves one. */
	private static void saveSticker() {
		Bitmap sticker = TestPhotos.solid(40, 20, Color.RED);
		sticker.setPixel(20, 10, Color.WHITE);
		// The sticker stays stored between open() calls in one test, so saving it before open()
		// puts it in the strip.
		StickerSaveUtil.saveImage(sticker, 40, 20, "s");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the double-tap time pass. */
	private static void later() {
		// Advances the clock by a second, so the next tap is not paired with the previous one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private LinearLayout strip() {
		return paste.findViewById(R.id.linearLayout_effects);
	}

	private void openWithSticker() throws Exception {
		saveSticker();
		open();
		addSticker();
	}

	private ImageObject addSticker() {
		strip().findViewById(R.id.imageShapes).performClick();
		ArrayList<Object> images = view.getImages();
		// The newly added sticker is the last entry in getImages().
		return (ImageObject) images.get(images.size() - 1);
	}

	private void tap(int x, int y) {
		// A tap is a stroke with only its down and up points, both at one place.
		TestPhotos.stroke(view, x, y, x, y);
	}

	private AlertDialog doubleTap() {
		tap(cx, cy);
		tap(cx, cy);
		// addSticker places the sticker at the centre, so both taps land on it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Rect red() {
		return TestPhotos.box(view, Color.RED);
	}

	private int at(int x, int y) {
		return view.getBitmapForSave().getPixel(x, y);
	}

	private ImageView modeButton() {
		ArrayList<View> found = new ArrayList<>();
		// The mode button is found by its content description, since it has no text.
		paste.getWindow().getDecorView().findViewsWithText(found, "Mode", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return (ImageView) found.get(0);
	}

	private void line(int y) {
		TestPhotos.stroke(view, 30, y, 100, y, 100, y);
	}

	@Test
	public void pasteShowsThePhotoFittedAndTheSavedStickers() throws Exception {
		open();
		assertEquals(0, strip().getChildCount());
		saveSticker();
		open();
		assertEquals(1, strip().getChildCount());
		assertNotNull(((ImageView) strip().findViewById(R.id.imageShapes)).getDrawable());
		// The photo is fitted by 0.8 to 320x80, with its top at y 64.
		assertEquals(new Rect(0, 64, 320, 144), TestPhotos.box(view, Color.BLUE));
	}

	@Test
	public void aPickedStickerLandsInTheCentreAndFollowsOneOrTwoFingers() throws Exception {
		openWithSticker();
		assertEquals("Double tap over sticker to delete!", ShadowToast.getTextOfLatestToast());
		assertEquals(new Rect(cx - 20, cy - 10, cx + 20, cy + 10), red());
		TestPhotos.stroke(view, cx, cy, cx + 30, cy + 10, cx + 30, cy + 10);
		// The one-finger drag moved the sticker by (30,10).
		assertEquals(new Rect(cx + 10, cy, cx + 50, cy + 20), red());
		later();
		TestPhotos.twoFingers(view, cx + 15, cy + 10, cx + 45, cy + 10, cx + 30, cy - 20, cx + 30, cy + 40);
		// The fingers' midpoint stays at (cx+30, cy+10) while their gap doubles and turns a
		// quarter, so 40x20 becomes 80x40 turned to 40x80 about that point.
		assertEquals(new Rect(cx + 10, cy - 30, cx + 50, cy + 50), red());
	}

	@Test
	public void hitTestingFollowsTheStickersTurnAndScale() {
		ImageObject sticker = new ImageObject(TestPhotos.solid(40, 20, Color.RED),
				RuntimeEnvironment.getApplication().getResources());
		ImageObject.PositionAndScale turned = new ImageObject.PositionAndScale();
		turned.set(100, 100, true, 2, false, 1, 1, true, (float) (Math.PI / 2));
		assertTrue(sticker.setPos(turned));
		// Scaled by 2, the sticker is 80x40; a quarter turn about (100,100) makes it span x
		// 80..120 and y 60..140. (119,139) is inside, and (139,105) would be inside only without
		// the turn.
		assertTrue(sticker.containsPoint(119, 139));
		assertFalse(sticker.containsPoint(139, 105));
	}

	@Test
	public void aDoubleTapOpensTheDialogWhoseButtonsCloseOrDelete() throws Exception {
		openWithSticker();
		AlertDialog dialog = doubleTap();
		assertTrue(dialog.isShowing());
		// The taps opened the dialog without starting a drawing path.
		assertNull(view.drawingHandler.getPathDrawing());
		dialog.findViewById(R.id.button_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(new Rect(cx - 20, cy - 10, cx + 20, cy + 10), red());
		later();
		// later() stops the earlier taps from counting toward this double tap.
		doubleTap().findViewById(R.id.button_delete).performClick();
		assertTrue(view.getImages().isEmpty());
	}

	@Test
	public void applyRunsTheEffectChosenInTheSpinner() throws Exception {
		saveSticker();
		open();
		Bitmap[] out = new Bitmap[4];
		for (int effect = 0; effect < 4; effect++) {
			// Each pass adds a fresh sticker, so each effect starts from the plain red one.
			ImageObject sticker = addSticker();
			AlertDialog dialog = doubleTap();
			((Spinner) dialog.findViewById(R.id.spinner_effects)).setSelection(effect);
			dialog.findViewById(R.id.button_apply).performClick();
			idle();
			assertFalse(dialog.isShowing());
			out[effect] = sticker.getBitmap();
			later();
		}
		// Effect 0 gives grey, effect 1 turns red into cyan, effect 2 changes the white dot and
		// its neighbour, and effect 3 adds half the height (20 to 30), like applyReflection below.
		int grey = out[0].getPixel(0, 0);
		assertTrue(grey != Color.RED && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
		assertEquals(Color.CYAN, out[1].getPixel(0, 0));
		assertTrue(out[2].getPixel(20, 10) != Color.WHITE && out[2].getPixel(21, 10) != Color.RED);
		assertEquals(30, out[3].getHeight());
	}

	@Test
	public void onlyTwoQuickTapsOnAStickerMakeADoubleTap() throws Exception {
		openWithSticker();
		// None of these makes a double tap: taps a second apart, taps off the sticker, a tap after
		// a two-finger gesture, and a tap at the spot a drag ended on.
		tap(cx, cy);
		later();
		tap(cx, cy);
		tap(5, 5);
		tap(5, 5);
		TestPhotos.twoFingers(view, cx - 5, cy, cx + 5, cy, cx - 5, cy, cx + 5, cy);
		tap(cx, cy);
		later();
		TestPhotos.stroke(view, cx, cy, cx + 30, cy, cx + 30, cy);
		tap(cx + 30, cy);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theModeButtonSwitchesToDrawingWithTheChosenWidthAndColour() throws Exception {
		open();
		ImageView mode = modeButton();
		View tools = paste.findViewById(R.id.layout_drawing_tool);
		mode.performClick();
		// In drawing mode the button shows btn_zoom and the tools are shown.
		assertEquals(R.drawable.btn_zoom, shadowOf(mode.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, tools.getVisibility());
		((SeekBar) paste.findViewById(R.id.seekbar_erase_stroke)).setProgress(30);
		paste.onClickColor(null);
		idle();
		AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
		// Dragging to the bottom of the saturation/brightness square picks black, as the pixels
		// below confirm.
		TestPhotos.stroke(colours.findViewById(R.id.ambilwarna_viewSatBri), 0, 1000, 0, 1000);
		colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		line(cy);
		assertEquals(Color.BLACK, at(60, cy));
		// With width 30, black reaches 12 below the line but not 18.
		assertEquals(Color.BLACK, at(60, cy + 12));
		assertTrue(at(60, cy + 18) != Color.BLACK);
		mode.performClick();
		assertEquals(R.drawable.btn_draw_selected, shadowOf(mode.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, tools.getVisibility());
		line(cy + 50);
		// Back in sticker mode, strokes draw nothing.
		assertTrue(at(60, cy + 50) != Color.BLACK);
	}

	@Test
	public void undoAndRedoGoStrokeByStroke() throws Exception {
		open();
		paste.onClickMode(modeButton());
		// Undo with an empty history changes nothing; later checks show strokes draw red by
		// default.
		paste.onClickUndo(null);
		line(cy - 20);
		line(cy + 20);
		paste.onClickUndo(null);
		assertEquals(Color.RED, at(60, cy - 20));
		assertEquals(Color.BLUE, at(60, cy + 20));
		paste.onClickUndo(null);
		// The second undo has no stroke left to remove and is ignored; the same holds for the
		// extra redo.
		paste.onClickUndo(null);
		assertEquals(Color.BLUE, at(60, cy - 20));
		paste.onClickRedo(null);
		assertEquals(Color.RED, at(60, cy - 20));
		assertEquals(Color.BLUE, at(60, cy + 20));
		paste.onClickRedo(null);
		paste.onClickRedo(null);
		assertEquals(Color.RED, at(60, cy + 20));
	}

	@Test
	public void saveWritesTheCompositeAsNamedAndAnEmptyNameNothing() throws Exception {
		openWithSticker();
		paste.onClickMode(modeButton());
		line(cy + 40);
		for (String name : new String[] {"", "out"}) {
			paste.onClickSave(null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			EditText field = dialog.findViewById(R.id.save_edittext);
			// The default name is six dash-separated groups of digits, and the dialog shows the
			// save folder.
			assertTrue(field.getText().toString().matches("\\d+(-\\d+){5}"));
			assertEquals(BitmapSaveUtil.getFolederPath(paste),
					((TextView) dialog.findViewById(R.id.textview_folder)).getText().toString());
			field.setText(name);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			// An empty name writes nothing and "out" writes one file.
			assertEquals(name.isEmpty() ? 0 : 1, BitmapSaveUtil.getFolder().list().length);
		}
		Bitmap saved = BitmapFactory.decodeFile(new File(BitmapSaveUtil.getFolder(), "out.png").getPath());
		// The saved image has as many pixels as the view.
		assertEquals(view.getWidth() * view.getHeight(), saved.getWidth() * saved.getHeight());
		// The photo shows above the sticker, the sticker is at the centre, and the drawn line is
		// at (60, cy+40).
		assertEquals(Color.BLUE, saved.getPixel(cx, cy - 30));
		assertEquals(Color.RED, saved.getPixel(cx - 10, cy));
		assertEquals(Color.RED, saved.getPixel(60, cy + 40));
	}

	@Test
	public void theReflectionAddsTheMirroredLowerHalfFadingBelow() {
		Bitmap source = TestPhotos.photo(8, 5);
		Bitmap out = EffectUtil.applyReflection(source);
		// 5 source rows plus 3 reflected rows give a height of 8. The top 5 rows equal the source,
		// and below them green and alpha fade downward.
		assertEquals(8, out.getHeight());
		assertTrue(Bitmap.createBitmap(out, 0, 0, 8, 5).sameAs(source));
		assertTrue(Color.green(out.getPixel(3, 5)) > Color.green(out.getPixel(3, 7)));
		assertTrue(255 > Color.alpha(out.getPixel(3, 5)) && Color.alpha(out.getPixel(3, 5)) > Color.alpha(out.getPixel(3, 7)));
	}
}
