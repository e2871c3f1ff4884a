/*
 * Checks FilterHandler and NegativeHandler on small solid or gradient bitmaps, plus BitmapUtil's
 * decoding and path lookup. The pixel helper reads the centre of a 3x3 result, the one pixel whose
 * neighbours all exist. The filter helper also checks that each filter returns a new bitmap of the
 * same size and leaves its source unchanged.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.TestPhotos;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter.FilterHandler;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative.NegativeHandler;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The filters, negatives and decoding that the effect screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

	@Test
	public void channelFiltersMapEachChannel() {
		// Each channel becomes 255 minus itself, e.g. 0xC8 gives 0x37.
		assertEquals(0xFF37CDF5, pixel(3, 0xFFC8320A)); // invert
		// 0xC8+80=280 clamps to 0xFF; 0x32+80=0x82; 0x0A+80=0x5A.
		assertEquals(0xFFFF825A, pixel(1, 0xFFC8320A)); // brightness +80, clamped
		// Blue 0x0A=10 becomes 0x11=17, the rounded value of 10 x 1.67.
		assertEquals(0xFFC83211, pixel(0, 0xFFC8320A)); // blue boosted by 67%
		assertEquals(0xFF003200, pixel(4, 0xFFC8320A)); // green only
		// Contrast 70 pushes 0xC8 up to 255 and pushes 0x32 and 0x0A down to 0.
		assertEquals(0xFFFF0000, pixel(9, 0xFFC8320A)); // contrast 70
		// 128 becomes 174 (0xAE), matching 255 x (128/255)^(1/1.8).
		assertEquals(0xFFAEAEAE, pixel(13, 0xFF808080)); // gamma 1.8
		// Each channel rounds to the nearest multiple of 64: 200 gives 192, 50 gives 64, 10 gives
		// 0. The next line checks that 255, which rounds to 256, stays white.
		assertEquals(0xFFC04000, pixel(17, 0xFFC8320A)); // colour depth 64
		assertEquals(0xFFFFFFFF, pixel(17, 0xFFFFFFFF));
	}

	@Test
	public void hueTurnsAndSaturationDeepens() {
		// The channels rotate one place: R takes old B, G takes old R, B takes old G.
		assertEquals(0xFF0AC832, pixel(2, 0xFFC8320A));
		// Red is kept, and green and blue drop from 150 to 100.
		assertEquals(0xFFC86464, pixel(16, 0xFFC89696));
	}

	@Test
	public void luminanceFiltersKeepLightAndShade() {
		// 0x5A=90 matches 0.299x200 + 0.587x50 + 0.114x10 = 90.3.
		assertEquals(0xFF5A5A5A, pixel(14, 0xFFC8320A)); // greyscale
		// Red is zeroed, and green and blue take the grey level 90.
		assertEquals(0xFF005A5A, pixel(6, 0xFFC8320A)); // cyan shading
		// Black turns into (15,6,1), so the toning adds to channels rather than only scaling them.
		assertEquals(0xFF0F0601, pixel(19, 0xFF000000)); // sepia toning
	}

	@Test
	public void roundCornersCutOnlyTheCorners() {
		Bitmap photo = TestPhotos.photo(100, 100);
		Bitmap round = filter(15, photo);
		// The corners become transparent, while the centre and the middle of the top edge keep the
		// photo's pixels.
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		assertEquals(0, Color.alpha(round.getPixel(99, 99)));
		assertEquals(photo.getPixel(50, 50), round.getPixel(50, 50));
		assertEquals(photo.getPixel(50, 0), round.getPixel(50, 0));
	}

	@Test
	public void blurSpreadsAPointAndKeepsAFlatColour() {
		assertEquals(0xFFC8320A, pixel(22, 0xFFC8320A));
		Bitmap dot = TestPhotos.solid(9, 9, Color.BLACK);
		dot.setPixel(4, 4, Color.WHITE);
		Bitmap blur = filter(22, dot);
		// A single white pixel spreads to 36 at its centre and 24 one below, symmetric left to
		// right, and never reaches three rows away.
		assertEquals(0xFF242424, blur.getPixel(4, 4));
		assertEquals(0xFF181818, blur.getPixel(4, 5));
		assertEquals(blur.getPixel(2, 4), blur.getPixel(6, 4));
		assertEquals(Color.BLACK, blur.getPixel(4, 7));
	}

	@Test
	public void fleasSpeckATenthAndTheBlackFilterDarkensShadows() {
		// The specks are random, so only bounds are checked: about a tenth of the 10000 pixels,
		// between 700 and 1300, and every pixel stays opaque.
		Bitmap fleas = filter(10, TestPhotos.solid(100, 100, 0xFF808080));
		int specks = 0;
		for (int i = 0; i < 10000; i++) {
			int c = fleas.getPixel(i % 100, i / 100);
			specks += c == 0xFF808080 ? 0 : 1;
			assertEquals(255, Color.alpha(c));
		}
		assertTrue(specks + " specks", specks > 700 && specks < 1300);
		// 127 goes to black and 128 is unchanged, so the threshold lies between them.
		assertEquals(Color.BLACK, pixel(11, 0xFF7F7F7F));
		assertEquals(0xFF808080, pixel(11, 0xFF808080));
	}

	@Test
	public void unknownEffectsGiveNothing() {
		Bitmap src = TestPhotos.photo(8, 8);
		// Filters are indexed, so 23 and -1 are out of range; negatives are keyed by string
		// resource id, so 0 and the menu's own id match nothing.
		assertNull(FilterHandler.applyFilter(23, src));
		assertNull(FilterHandler.applyFilter(-1, src));
		assertNull(NegativeHandler.applyNegative(0, src));
		assertNull(NegativeHandler.applyNegative(R.string.main_menu_negative, src));
	}

	@Test
	public void eighteenDistinctNegatives() {
		Application app = RuntimeEnvironment.getApplication();
		Bitmap src = TestPhotos.photo(20, 20);
		List<Bitmap> made = new ArrayList<>();
		for (int i = 0; i < 18; i++) {
			Bitmap out = NegativeHandler.applyNegative(
					app.getResources().getIdentifier("negative_" + i, "string", app.getPackageName()), src);
			assertNotSame(src, out);
			for (Bitmap other : made) {
				assertFalse("negative " + i, other.sameAs(out));
			}
			made.add(out);
		}
		// The source is unchanged, and negative_0 is the plain RGB inversion.
		assertTrue(src.sameAs(TestPhotos.photo(20, 20)));
		assertEquals(src.getPixel(7, 3) ^ 0xFFFFFF, made.get(0).getPixel(7, 3));
	}

	@Test
	public void pathsAndTheDecodeBound() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File png = new File(app.getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			TestPhotos.photo(400, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap small = BitmapUtil.getBitmapFromPath(png.getPath(), 108, 192);
		// The 400x300 image decoded against a 108x192 bound comes out at a quarter per side,
		// 100x75; with a 400x150 bound it comes out at half, width 200.
		assertEquals("100x75", small.getWidth() + "x" + small.getHeight());
		assertEquals(200, BitmapUtil.getBitmapFromPath(png.getPath(), 400, 150).getWidth());
		assertNull(BitmapUtil.getBitmapFromPath(png.getPath() + "x", 400, 300));

		// A file URI gives its own path; a content URI goes through the content resolver.
		assertEquals(png.getPath(), BitmapUtil.getRealPathFromURI(app, Uri.fromFile(png)));
		Uri media = Uri.parse("content://gallery/images/7");
		// The fake cursor answers every column with the PNG's path.
		shadowOf(app.getContentResolver()).setCursor(media, new BaseCursor() {
			public int getColumnIndex(String column) { return 0; }
			public boolean moveToFirst() { return true; }
			public String getString(int column) { return png.getPath(); }
			public void close() { }
		});
		assertEquals(png.getPath(), BitmapUtil.getRealPathFromURI(app, media));
	}

	/** A new bitmap of the source's size; the source is left as it was. */
	private static Bitmap filter(int index, Bitmap src) {
		// A snapshot taken before the call, which later proves the filter did not change src.
		Bitmap before = src.copy(Bitmap.Config.ARGB_8888, false);
		Bitmap out = FilterHandler.applyFilter(index, src);
		assertNotSame(src, out);
		assertEquals(src.getWidth() + "x" + src.getHeight(), out.getWidth() + "x" + out.getHeight());
		assertTrue(src.sameAs(before));
		return out;
	}

	private static int pixel(int index, int color) {
		return filter(index, TestPhotos.solid(3, 3, color)).getPixel(1, 1);
	}
}
