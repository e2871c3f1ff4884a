package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Bitmap helpers shared by the editing screens.
 */
public class BitmapUtil {

    /**
     * Returns the smallest part of bmp that holds every pixel whose alpha is not 0, or null when
     * the whole bitmap is transparent. A bitmap with no transparent border comes back whole.
     */
    public static Bitmap cropTransparentArea(final Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The Uri is looked up in its content provider's MediaStore DATA column; without a provider
     * (a file Uri), a row or the column, the Uri's own path is returned.
     */
    public static String getRealPathFromURI(final Context context, final Uri uri) {
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes the file at path, sampled down by a power of 2 until it fits within width by
     * height (a 4000x3000 photo for 1080x1920 is read at 1/4, 1000x750). Returns null when the
     * file can't be decoded.
     */
    public static Bitmap getBitmapFromPath(final String path, final int width, final int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
