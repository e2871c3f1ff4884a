package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes sticker PNGs in a folder at the root of external storage.
 */
public class StickerSaveUtil {

    /** The file extension. */
    public static String FILE_EXTENSION = ".png";

    /** The folder. */
    public static String FOLDER = "sticker dir";

    /**
     * Gets the bitmap.
     * 
     * @param resourceId
     *            the resource id
     * @param res
     *            the res
     * @return the bitmap
     */
    public static Bitmap getBitmap(final int resourceId, final Resources res) {
        return BitmapFactory.decodeResource(res, resourceId);
    }

    /**
     * Gets the folder.
     * 
     * @return the folder
     */
    public static File getFolder() {
        // Creates the folder if it is missing. A failed mkdirs is not reported, so the folder may
        // still not exist.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Returns the same path as getFolder without creating the folder. The context is not used.
     */
    public static String getFolederPath(Context con){
    	return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
    }
    /**
     * Gets the sticker list.
     * 
     * @return the sticker list
     */
    public static List<File> getStickerList() {
        List<File> list = new ArrayList<File>();
        File folder = getFolder();
        // Files are listed in the order the system returns them, with no filter on extension.
        if (folder != null && folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null when the folder can't be read
            if (files != null) {
                for (File file : files) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /**
     * Save image.
     * 
     * @param bmp
     *            the bmp
     * @param w
     *            the w
     * @param h
     *            the h
     * @param name
     *            the name
     * @return the string
     */
    public static String saveImage(final Bitmap bmp, int w, int h, final String name) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File file = new File(folder, name + FILE_EXTENSION);
        String imagePath = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and transparency is kept.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            imagePath = file.getPath();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if writing failed, otherwise the file path.
        return imagePath;
    }

}
