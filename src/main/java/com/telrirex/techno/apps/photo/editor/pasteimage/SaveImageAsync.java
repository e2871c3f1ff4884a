/*
 * Writes a bitmap to storage off the UI thread while a non-cancelable progress dialog is shown.
 * The size is read in the constructor, and the save and the recycle of the bitmap happen in
 * doInBackground. The dialog is dismissed in onPostExecute on the UI thread.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class SaveImageAsync extends AsyncTask<Void, Void, Void> {

	
	private ProgressDialog progressDialog;
	private int mBitmapWidth, mBitmapHeight;
	private Bitmap bitmap;
	private String stringFileName;
	private Context mContext;
	private boolean isSaved;
	public SaveImageAsync(Context context, Bitmap bitmap, String fileName) {
		mContext = context;
		mBitmapWidth = bitmap.getWidth();
		mBitmapHeight = bitmap.getHeight();
		this.bitmap = bitmap;
		stringFileName = fileName;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Saving...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) 
	{
		// Skips the save for a null or zero-size bitmap, so no file is written in that case.
		if (bitmap != null && mBitmapWidth != 0 && mBitmapHeight != 0) 
		{
			isSaved = BitmapSaveUtil.saveImage(bitmap, mBitmapWidth,mBitmapHeight, stringFileName);
			if (bitmap != null && !bitmap.isRecycled()) {
				// The bitmap is recycled after saving, so the caller must not draw or reuse it
				// once this task has run.
				bitmap.recycle();
			}
			System.gc();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		progressDialog.dismiss();
		super.onPostExecute(result);
	}

}
