/*
 * Tests for the Cut flow started from a home screen holding a photo. The shape buttons on
 * CropOptionScreenActivity open CropImage with a shape extra and an aspect; its save writes to the
 * media store and shows the masked cut. The free-hand path goes through an outline screen that
 * gathers touch points in the static CropImageView.points and passes the masked photo on in
 * BitmapHandler.bitmapPhoto. The eraser is covered for stroke width, undo, redo, help, cancel and
 * apply. AsyncTasks run inline, and gallery writes are caught by registering output streams on
 * MediaStore image URIs before each save.
 */
package com.telrirex.techno.apps.photo.editor.cropimage;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrirex.techno.apps.photo.editor.AppStart;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.activities.CropOptionScreenActivity;
import com.telrirex.techno.apps.photo.editor.activities.MainActivity;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.EraseHelp;
import com.telrirex.techno.apps.photo.editor.eraseimage.EraseScreen;
import com.telrirex.techno.apps.photo.editor.eraseimage.PhotoEraserView;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Cut: the shape crops, the free-hand crop and the eraser, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CutTest {

	@Before
	public void runTasksAtOnce() {
		// Running tasks on the calling thread makes background saves complete inside the click
		// call, so results can be checked at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void eachShapeCropsMasksShowsAndAddsToTheGallery() throws Exception {
		Bitmap photo = TestPhotos.photo(200, 100);
		CropOptionScreenActivity options = options(photo);
		// "rectCrop" appears twice because both the 1x2 and the 2x1 buttons send it.
		String[] shapes = {"circleCrop", "heartCrop", "starCrop", "triangleCrop", "squareCrop", "rectCrop", "rectCrop"};
		// Pairs of aspectX and aspectY per shape: the first five are 1:1, then 1:2 and 2:1.
		int[] aspects = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1};
		List<Consumer<CropOptionScreenActivity>> clicks = Arrays.asList(o -> o.onClickCircle(null),
				o -> o.onClickHeart(null), o -> o.onClickStar(null), o -> o.onClickTriangle(null),
				o -> o.onClickSquare(null), o -> o.onClickRect1X2(null), o -> o.onClickRect2X1(null));
		for (int i = 0; i < shapes.length; i++) {
			clicks.get(i).accept(options);
			Intent open = AppStart.nextScreen(options);
			int ax = aspects[2 * i], ay = aspects[2 * i + 1];
			// Both the key and the value of the extra are the shape's name.
			assertEquals(shapes[i], open.getStringExtra(shapes[i]));
			assertEquals(ax + ":" + ay, open.getIntExtra("aspectX", 0) + ":" + open.getIntExtra("aspectY", 0));
			Activity crop = AppStart.open(open);
			// Relies on each insert into the shadow media store taking the next id from 1, so the
			// i-th save of this test lands in this stream.
			ByteArrayOutputStream gallery = gallery(i + 1);
			((CropImage) crop).onClickSave(null);
			assertTrue(crop.isFinishing());
			Intent show = AppStart.nextScreen(crop);
			assertEquals("notNull", show.getStringExtra("circularCropImage"));
			Activity shown = AppStart.open(show);
			Bitmap cut = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.our_imageview)).getDrawable()).getBitmap();
			// The cut is always 80 high and its width follows the aspect: 1:2 gives 40, 2:1 gives
			// 160.
			int w = 80 * ax / ay;
			assertEquals(w + "x80", cut.getWidth() + "x" + cut.getHeight());
			// The middle of the cut is the middle of the 200x100 photo, pixel (100,50).
			assertEquals(photo.getPixel(100, 50), cut.getPixel(w / 2, 40));
			// The first four shapes are masked, so the corner is clear; square and the rectangles
			// fill their box, so the corner stays opaque.
			assertEquals(shapes[i], i < 4 ? 0 : 255, Color.alpha(cut.getPixel(0, 0)));
			assertEquals(80, decode(gallery).getHeight());
		}
		options.onClickSquare(null);
		Activity crop = AppStart.open(AppStart.nextScreen(options));
		// Clearing the started screens from setup means the check after cancel sees only what
		// cancel itself started.
		shadowOf(crop).clearNextStartedActivities();
		((CropImage) crop).onClickCancel(null);
		assertTrue(crop.isFinishing());
		assertNull(AppStart.nextScreen(crop));
	}

	@Test
	public void aShapeMaskKeepsTheInsideAndClearsTheOutside() {
		Bitmap photo = TestPhotos.photo(100, 100);
		String[] shapes = {"circleCrop", "heartCrop", "starCrop", "triangleCrop"};
		// Per shape, in the 80x80 cut: a kept point and two cleared ones (the centre is always kept).
		int[][] points = {{40, 3, 3, 3, 77, 77}, {20, 10, 40, 5, 3, 77}, {40, 10, 40, 72, 3, 3}, {3, 77, 3, 3, 77, 3}};
		for (int i = 0; i < shapes.length; i++) {
			// The view is built without an activity and set up directly with a 1:1 aspect.
			CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
			view.setup(photo, shapes[i], 1, 1);
			Bitmap cut = view.getCroppedImage();
			int[] p = points[i];
			assertEquals(shapes[i], photo.getPixel(50, 50), cut.getPixel(40, 40));
			// An 80x80 cut from the centre of a 100x100 photo is offset by 10, so cut (x,y) is
			// photo (x+10,y+10).
			assertEquals(shapes[i], photo.getPixel(p[0] + 10, p[1] + 10), cut.getPixel(p[0], p[1]));
			// Alphas are never negative, so a zero sum means both points are clear.
			assertEquals(shapes[i], 0, Color.alpha(cut.getPixel(p[2], p[3])) + Color.alpha(cut.getPixel(p[4], p[5])));
		}
	}

	@Test
	public void theFrameKeepsItsAspectAndStaysOnThePhoto() throws Exception {
		Bitmap photo = TestPhotos.photo(400, 400);
		CropOptionScreenActivity options = options(photo);
		options.onClickRect1X2(null);
		CropImage crop = (CropImage) AppStart.open(AppStart.nextScreen(options));
		CropImageView view = crop.findViewById(R.id.crop_image_view);
		// Laid out at 400x400, the 400x400 photo maps to view pixels one to one.
		view.layout(0, 0, 400, 400);
		// The 1:2 frame starts 160x320, centred.
		assertEquals(new RectF(120, 40, 280, 360), view.cropRect);
		Bitmap shot = draw(view);
		// The frame's edge at x=120 is drawn white, while inside the frame the photo shows
		// unchanged.
		assertEquals(Color.WHITE, shot.getPixel(120, 200));
		assertEquals(photo.getPixel(200, 200), shot.getPixel(200, 200));
		// A drag from inside moves the frame by (700,100) but it is clamped to the photo: right
		// stops at 400 and bottom at 400, keeping its 160x320 size.
		TestPhotos.stroke(view, 200, 200, 900, 300, 900, 300);
		assertEquals(new RectF(240, 80, 400, 400), view.cropRect);
		// Starting on the top-left corner resizes instead of moving: the opposite corner (400,400)
		// stays and the frame grows to 200x400, still 1:2.
		TestPhotos.stroke(view, 241, 81, 0, 0, 0, 0);
		assertEquals(new RectF(200, 0, 400, 400), view.cropRect);
		// Dragging the bottom-left corner to (350,300) keeps the top-right fixed and gives
		// 150x300.
		TestPhotos.stroke(view, 200, 400, 350, 300, 350, 300);
		assertEquals(new RectF(250, 0, 400, 300), view.cropRect);
		// A touch outside the frame leaves it as it was.
		TestPhotos.stroke(view, 50, 350, 0, 0, 0, 0);
		assertEquals(new RectF(250, 0, 400, 300), view.cropRect);
		// Dragging past the opposite corner shrinks the frame to a 20x40 minimum anchored at the
		// fixed top-right.
		TestPhotos.stroke(view, 250, 300, 400, 0, 400, 0);
		assertEquals(new RectF(380, 0, 400, 40), view.cropRect);
	}

	@Test
	public void freeHandKeepsTheInsideSavesAStickerAndOpensTheEraser() throws Exception {
		// The outline screen shows this 160x235 photo at 320x470, so expected screen pixels come
		// from a copy scaled by two.
		Bitmap photo = TestPhotos.photo(160, 235);
		CropOptionScreenActivity options = options(photo);
		options.onClickFreeHandCrop(null);
		Activity crop = AppStart.open(AppStart.nextScreen(options));
		// CropImage finishes at once for the free-hand choice and starts the outline screen.
		assertTrue(crop.isFinishing());
		Activity temp = AppStart.open(AppStart.nextScreen(crop));
		// Five pairs, the last repeated as the lift, leave four recorded points.
		View view = outline(temp, 50, 50, 150, 50, 150, 150, 50, 150, 50, 150);
		assertEquals(4, CropImageView.points.size());
		Bitmap shot = draw(view), screen = Bitmap.createScaledBitmap(photo, 320, 470, false);
		// (100,50) lies on the outline's top edge, which is drawn white.
		assertEquals(Color.WHITE, shot.getPixel(100, 50));
		assertEquals(screen.getPixel(300, 400), shot.getPixel(300, 400));
		// The positive button keeps the inside and sets "crop" true on the next screen's intent.
		Intent show = choose(temp, BUTTON_POSITIVE);
		assertTrue(show.getBooleanExtra("crop", false));
		Activity shown = AppStart.open(show);
		// Opening the next screen empties the static point list.
		assertTrue(CropImageView.points.isEmpty());
		Bitmap masked = BitmapHandler.bitmapPhoto;
		assertEquals(screen.getPixel(100, 100), masked.getPixel(100, 100));
		// (10,10) is outside the square and (100,160) below it; both must be cleared.
		assertEquals(0, Color.alpha(masked.getPixel(10, 10)) + Color.alpha(masked.getPixel(100, 160)));
		Intent erase = AppStart.nextScreen(shown);
		assertEquals(EraseScreen.class.getName(), erase.getComponent().getClassName());
		File sticker = new File(erase.getStringExtra("imagepath"));
		// The sticker is written to the sticker folder at the full 320x470 size, with its clear
		// pixels kept.
		assertEquals(StickerSaveUtil.getFolder(), sticker.getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(sticker.getPath());
		assertEquals("320x470", saved.getWidth() + "x" + saved.getHeight());
		assertEquals(masked.getPixel(100, 100), saved.getPixel(100, 100));
		assertEquals(0, Color.alpha(saved.getPixel(10, 10)));
	}

	@Test
	public void theOutlineNeedsThreePointsAndOutsideKeepsTheRest() throws Exception {
		Activity temp = freeHand(TestPhotos.solid(32, 47, Color.RED));
		// Three pairs give a down, one move and an up, two distinct points, too few for the dialog
		// to appear.
		outline(temp, 50, 50, 150, 150, 150, 150);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		outline(temp, 50, 50, 150, 50, 150, 150, 50, 150, 50, 150);
		// The negative button keeps the outside and clears the inside.
		AppStart.open(choose(temp, BUTTON_NEGATIVE));
		Bitmap masked = BitmapHandler.bitmapPhoto;
		assertEquals(0, Color.alpha(masked.getPixel(100, 100)));
		// (30,60) lies between the outline and the screen's corner: outside, so kept.
		assertEquals(Color.RED, masked.getPixel(10, 10));
		assertEquals(Color.RED, masked.getPixel(30, 60));
	}

	@Test
	public void theEraserClearsAtTheBarWidthHelpsCancelsAndAppliesTrimmed() throws Exception {
		Intent open = eraseScreen();
		// A sticker file name without a dot opens the eraser too.
		Activity other = AppStart.open(new Intent(open).putExtra("imagepath", "/sdcard/sticker"));
		((EraseScreen) other).onClickCancel(null);
		assertTrue(other.isFinishing());
		EraseScreen screen = (EraseScreen) AppStart.open(open);
		((SeekBar) screen.findViewById(R.id.seekbar_erase_stroke)).setProgress(40);
		PhotoEraserView view = screen.findViewById(R.id.photo_eraser_view);
		TestPhotos.stroke(view, 0, 200, 160, 200, 320, 200);
		// The check reads the view's own bitmap: the cleared band shows at y 215 but not at 175 or
		// 225.
		assertEquals("#-#", alphas(view, 100, 175, 100, 215, 100, 225));
		screen.onClickHelp(null);
		assertEquals(EraseHelp.class.getName(), AppStart.nextScreen(screen).getComponent().getClassName());
		// The apply save is expected under media id 1.
		ByteArrayOutputStream gallery = gallery(1);
		screen.onClickApply(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		Bitmap kept = decode(gallery);
		// The saved sticker is trimmed to the outline's bounds, 300 by 340, not the full 320x470
		// screen.
		assertEquals("300x340", kept.getWidth() + "x" + kept.getHeight());
	}

	@Test
	public void undoAndRedoTakeStrokesBackAndForthAtTheirOwnWidth() throws Exception {
		EraseScreen screen = (EraseScreen) AppStart.open(eraseScreen());
		PhotoEraserView view = screen.findViewById(R.id.photo_eraser_view);
		// The first stroke uses the bar's starting width; the bar is raised to 40 only for the
		// second.
		TestPhotos.stroke(view, 0, 100, 160, 100, 320, 100);
		((SeekBar) screen.findViewById(R.id.seekbar_erase_stroke)).setProgress(40);
		TestPhotos.stroke(view, 0, 250, 160, 250, 320, 250);
		int[] at = {100, 100, 100, 112, 100, 265, 100, 330};
		// (100,100) is cleared by the narrow first stroke but (100,112) is not; (100,265) falls in
		// the wide second stroke and (100,330) in neither.
		assertEquals("-#-#", alphas(view, at));
		screen.onClickUndo(null);
		// Undo removes the latest stroke, the wide one.
		assertEquals("-###", alphas(view, at));
		screen.onClickUndo(null);
		// The second undo removes the first stroke; the third has nothing left and changes
		// nothing.
		screen.onClickUndo(null);
		assertEquals("####", alphas(view, at));
		// Redo brings back the most recently undone stroke, the narrow first one.
		screen.onClickRedo(null);
		assertEquals("-###", alphas(view, at));
		TestPhotos.stroke(view, 0, 330, 160, 330, 320, 330);
		// After a new stroke, redo no longer restores the wide stroke: 265 stays opaque while 330
		// is now cleared.
		screen.onClickRedo(null);
		assertEquals("-##-", alphas(view, at));
	}

	private static CropOptionScreenActivity options(Bitmap photo) throws Exception {
		MainActivity home = TestPhotos.homeWithPhoto(photo);
		home.cutPhoto(null);
		return (CropOptionScreenActivity) AppStart.open(AppStart.nextScreen(home));
	}

	private static Activity freeHand(Bitmap photo) throws Exception {
		CropOptionScreenActivity options = options(photo);
		options.onClickFreeHandCrop(null);
		// Options, then CropImage which finishes at once, then the outline screen it starts.
		return AppStart.open(AppStart.nextScreen(AppStart.open(AppStart.nextScreen(options))));
	}

	private static View outline(Activity temp, float... xy) {
		// The outline view is the first child of the activity's content frame.
		View view = ((ViewGroup) temp.findViewById(android.R.id.content)).getChildAt(0);
		TestPhotos.stroke(view, xy);
		return view;
	}

	private static Intent choose(Activity temp, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs what the button posted, so the started screen can be read.
		shadowOf(Looper.getMainLooper()).idle();
		return AppStart.nextScreen(temp);
	}

	/** The eraser after keeping the inside of a 300x340 outline on a red photo. */
	private static Intent eraseScreen() throws Exception {
		Activity temp = freeHand(TestPhotos.solid(32, 47, Color.RED));
		// Corners (10,60), (310,60), (310,400) and (10,400), a 300x340 outline.
		outline(temp, 10, 60, 310, 60, 310, 400, 10, 400, 10, 400);
		return AppStart.nextScreen(AppStart.open(choose(temp, BUTTON_POSITIVE)));
	}

	private static ByteArrayOutputStream gallery(int id) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Content written under this image id goes into the returned stream.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), out);
		return out;
	}

	private static Bitmap decode(ByteArrayOutputStream out) {
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
	}

	private static Bitmap draw(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** '-' where the eraser view shows a cleared pixel, '#' where an opaque one. */
	private static String alphas(PhotoEraserView view, int... xy) {
		Bitmap shot = view.getBitmap();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < xy.length; i += 2) {
			s.append(Color.alpha(shot.getPixel(xy[i], xy[i + 1])) == 0 ? '-' : '#');
		}
		return s.toString();
	}
}
