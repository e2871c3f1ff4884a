/*
 * Robolectric tests that walk the app from its permission-checking start screen to the home screen
 * and through the home screen's buttons. Permission dialogs are answered with AppStart helpers,
 * and gallery and camera results are fed back through the shadow activity's receiveResult. Each
 * test then checks what the home screen kept: its bitmap, its preview, its rotated pixels and
 * which screen each button started. The edit button's check also reads the photo handed over in
 * the static BitmapHandler.bitmapPhoto, so that check only holds right after editPhoto in the same
 * test.
 */
package com.telrirex.techno.apps.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.telrirex.techno.apps.photo.editor.activities.CropOptionScreenActivity;
import com.telrirex.techno.apps.photo.editor.activities.EditPhotoActivity;
import com.telrirex.techno.apps.photo.editor.activities.MainActivity;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.autolevel.AutoLevelScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.frames.FrameScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.overlay.OverlayScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.sticker.StickerScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.text.TextScreen;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.pasteimage.PasteActivity;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;
import com.telrirex.techno.apps.photo.editor.viewimage.PhotoGridScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** The start, the permission sequence and the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void startAsksCameraThenStorageAndOpensHome() throws Exception {
		// setup() runs the full start-up lifecycle, so the first permission request has already
		// been made when the activity is returned, and it asks for the camera alone.
		Activity check = Robolectric.buildActivity(CheckPermissions.class).setup().get();
		assertArrayEquals(new String[] {Manifest.permission.CAMERA},
				shadowOf(check).getLastRequestedPermission().requestedPermissions);
		// Granting the camera moves the sequence on, so the next recorded request is for storage
		// alone; the order camera then storage is the rule checked here.
		AppStart.answerPermissions(check, true);
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(check).getLastRequestedPermission().requestedPermissions);

		// openHome yields the home screen only once both answers were grants.
		assertNotNull(AppStart.openHome());
	}

	@Test
	public void aDenialExplainsAndAsksAgainButNeverAskAgainCloses() {
		Activity check = Robolectric.buildActivity(CheckPermissions.class).setup().get();
		// The first request object is kept so its identity can be compared after the denial.
		ShadowActivity.PermissionsRequest first = shadowOf(check).getLastRequestedPermission();
		// After a plain denial the system would show its dialog again.
		shadowOf(check.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		// With the rationale flag set, a denial must toast the explanation and raise a new request
		// rather than close.
		AppStart.answerPermissions(check, false);

		assertEquals("This Permission is needed to work", ShadowToast.getTextOfLatestToast());
		ShadowActivity.PermissionsRequest again = shadowOf(check).getLastRequestedPermission();
		// A new request object, not the same one seen again, proves the permission was really
		// asked a second time.
		assertTrue(again != first);
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, again.requestedPermissions);
		// While the camera is still refused, no next screen has been started and the activity
		// stays open.
		assertNull(AppStart.nextScreen(check));
		assertTrue(!check.isFinishing());

		// "Never ask again": the system refuses at once, so the screen closes instead of asking.
		shadowOf(check.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
		AppStart.answerPermissions(check, false);
		// The same request object as before means no new request was made; the screen finishes
		// instead.
		assertSame(again, shadowOf(check).getLastRequestedPermission());
		assertTrue(check.isFinishing());
		assertNull(AppStart.nextScreen(check));
	}

	/** Gallery, then the storage permission granted: the chooser that opens. */
	private static Intent galleryChooser(MainActivity home) throws Exception {
		home.loadImagefromGallery(null);
		AppStart.answerPermissions(home, true);
		return shadowOf(home).getNextStartedActivityForResult().intent;
	}

	@Test
	public void galleryAsksStorageThenShowsThePickedImage() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent chooser = galleryChooser(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

		// The URI is only a key for the shadow content resolver, which serves the PNG bytes of a
		// 40x30 photo when the activity opens that URI.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(home.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(Utility.bitmapToByteArray(TestPhotos.photo(40, 30))));
		// RESULT_OK with the URI as data is what the chooser would return after a pick.
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

		// The kept bitmap is the full decoded photo, 40 pixels wide, not the preview.
		assertEquals(40, home.bitmap.getWidth());
		Bitmap preview = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imgView)).getDrawable()).getBitmap();
		// The preview is sized to the screen's width and a third of its height, whatever the
		// photo's size.
		assertEquals(Utility.getScreenWidth(home), preview.getWidth());
		assertEquals(Utility.getScreenHeight(home) / 3, preview.getHeight());
	}

	@Test
	public void aCancelledPickSaysSo() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent chooser = galleryChooser(home);
		// A cancelled pick with null data must toast and leave the bitmap null.
		shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
		assertNull(home.bitmap);
	}

	@Test
	public void cameraThumbnailBecomesThePhoto() throws Exception {
		Bitmap thumbnail = TestPhotos.photo(16, 12);
		// homeWithPhoto returns the bitmap as the camera's "data" extra, so the same instance is
		// kept, while selectedBitmapBytes holds an encoded copy with equal pixels.
		MainActivity home = TestPhotos.homeWithPhoto(thumbnail);
		assertSame(thumbnail, home.bitmap);
		assertTrue(Utility.byteArrayToBitmap(home.selectedBitmapBytes).sameAs(thumbnail));
	}

	@Test
	public void rotateTurnsClockwiseAndFourTurnsGiveItBack() throws Exception {
		Bitmap original = TestPhotos.photo(20, 10);
		MainActivity home = TestPhotos.homeWithPhoto(original);
		// One quarter turn swaps the sides: 20x10 becomes 10x20.
		home.rotatePhoto(null);
		assertEquals(10, home.bitmap.getWidth());
		assertEquals(20, home.bitmap.getHeight());
		// Clockwise: the bottom-left pixel comes to the top-left.
		assertEquals(original.getPixel(0, 9), home.bitmap.getPixel(0, 0));
		// Three more quarter turns complete a full circle; sameAs compares size, config and every
		// pixel, so any rounding or resampling would fail here.
		home.rotatePhoto(null);
		home.rotatePhoto(null);
		home.rotatePhoto(null);
		assertTrue(home.bitmap.sameAs(original));
	}

	@Test
	public void editCutAndPasteNeedAPhoto() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a photo each button only toasts; the count of 4 covers edit, cut, paste and
		// rotate, and relies on no toast shown earlier in this test.
		home.editPhoto(null);
		assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
		home.cutPhoto(null);
		home.pastePhoto(null);
		home.rotatePhoto(null);
		assertEquals(4, ShadowToast.shownToastCount());
		// No button started a screen while there was no photo.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void buttonsOpenTheirScreensWithThePhoto() throws Exception {
		Bitmap photo = TestPhotos.photo(16, 12);
		MainActivity home = TestPhotos.homeWithPhoto(photo);
		// Edit passes the photo by the static BitmapHandler.bitmapPhoto, as the very same
		// instance.
		home.editPhoto(null);
		assertEquals(MainMenuScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertSame(photo, BitmapHandler.bitmapPhoto);
		home.cutPhoto(null);
		Intent cut = shadowOf(home).getNextStartedActivity();
		assertEquals(CropOptionScreenActivity.class.getName(), cut.getComponent().getClassName());
		// Cut passes the photo as encoded bytes in the "bitmapByteArray" extra, so only the
		// pixels, not the instance, can be compared.
		assertTrue(Utility.byteArrayToBitmap(cut.getByteArrayExtra("bitmapByteArray")).sameAs(photo));
		home.pastePhoto(null);
		assertEquals(PasteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.viewPhoto(null);
		assertEquals(PhotoGridScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screensThatOnlyShowTheirLayoutOpen() {
		// These screens are started directly, with no intent extras and no photo.
		Class<?>[] screens = {EditPhotoActivity.class, AutoLevelScreen.class, FrameScreen.class,
				OverlayScreen.class, StickerScreen.class, TextScreen.class};
		for (Class<?> screen : screens) {
			Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// Idling the main looper runs work posted during start-up, so a crash there fails this
			// test too.
			shadowOf(Looper.getMainLooper()).idle();
			// The class name is the assertion message, so a failure names the screen at fault.
			assertNotNull(screen.getName(), shown.getWindow().getDecorView());
			assertTrue(screen.getName(), !shown.isFinishing());
		}
	}
}
