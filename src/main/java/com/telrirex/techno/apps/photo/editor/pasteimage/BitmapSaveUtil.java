package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited photos as PNGs into their own folder at the root of external storage (not
 * StickerSaveUtil's sticker folder), and keeps one preview image in the app's cache.
 */
public class BitmapSaveUtil {

	public static final String FILE_EXTENSION = ".png";

	/** The folder of saved photos, the one PhotoGridScreen lists. */
	public static final String FOLDER = "Photo Editor";

	private static final String TEMP_FILE_NAME = "temp_photo" + FILE_EXTENSION;

	/**
	 * Returns the save folder, creating it when it is missing.
	 */
	public static File getFolder() {
		File folder = new File(getFolederPath(null));
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	/**
	 * The save folder's path, shown in the save dialogs. The context is not used.
	 */
	public static String getFolederPath(Context con) {
		return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
	}

	/**
	 * Writes bmp as name.png into the save folder, replacing a file of that name. w and h are the
	 * bitmap's own size, as SaveImageAsync passes them; the bitmap is written as it is.
	 */
	public static boolean saveImage(final Bitmap bmp, int w, int h, final String name) {
		return writePng(bmp, new File(getFolder(), name + FILE_EXTENSION));
	}

	/**
	 * Keeps bmp as the one preview image, replacing the last one. getTemporaryBitmap reads it back.
	 */
	public static void saveTempImage(Context context, Bitmap bmp) {
		writePng(bmp, new File(context.getCacheDir(), TEMP_FILE_NAME));
	}

	/**
	 * Returns a mutable copy of the last preview image, or null when there is none.
	 */
	public static Bitmap getTemporaryBitmap(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		return BitmapFactory.decodeFile(new File(context.getCacheDir(), TEMP_FILE_NAME).getPath(), options);
	}

	private static boolean writePng(Bitmap bmp, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and keeps transparency; the quality value is ignored.
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
