package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Decodes image files down to about a given size off the UI thread and shows them in ImageViews.
 */
public class ImageLoader {

	private final int width;
	private final int height;
	/** The latest path asked for each view, so a recycled view never shows an older request. */
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Decodes the file in the background, then sets it on the view. An undecodable file leaves the
	 * view as it was.
	 */
	public void DisplayImage(String path, ImageView imageView) {
		requests.put(imageView, path);
		new DecodeTask(path, imageView).execute();
	}

	/**
	 * Power-of-two sample size that keeps both sides at least the requested size, so the result is
	 * between one and two times that size (or the file's own size when smaller).
	 */
	private Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private class DecodeTask extends AsyncTask<Void, Void, Bitmap> {
		private final String path;
		private final ImageView imageView;

		DecodeTask(String path, ImageView imageView) {
			this.path = path;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return decodeFile(path);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && path.equals(requests.get(imageView))) {
				imageView.setImageBitmap(result);
			}
		}
	}
}
