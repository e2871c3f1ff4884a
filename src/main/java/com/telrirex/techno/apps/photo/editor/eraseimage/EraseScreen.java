/*
 * Runs the erase screen. A PhotoEraserView shows the photo held in BitmapHandler, and the user
 * wipes parts of it away by touch. A seek bar sets the eraser stroke width, and public handlers
 * cover undo, redo, help, cancel and apply. Apply starts SaveTask, which renders the view into a
 * bitmap, crops it through BitmapUtil, hands the result to Utility.insertImage and closes the
 * screen. A missing "imagepath" extra closes the activity at once.
 */
package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

import java.io.File;

public class EraseScreen extends Activity implements SeekBar.OnSeekBarChangeListener {
    private PhotoEraserView mPhotoEraserView;
    private SeekBar seekBarEraseStrokeWidth;
    private String stickerName;

    /**
     * On click apply.
     * 
     * @param v
     *            the v
     */
    public void onClickApply(final View v) {
        // Saving runs off the UI thread; the screen stays open until the task returns a non-null
        // bitmap.
        new SaveTask().execute();
    }

    /**
     * On click cancel.
     * 
     * @param v
     *            the v
     */
    public void onClickCancel(final View v) {
        finish();
    }

    /**
     * On click help.
     * 
     * @param view
     *            the view
     */
    public void onClickHelp(final View view) {
        startActivity(new Intent(EraseScreen.this, EraseHelp.class));
    }

    /**
     * On click redo.
     * 
     * @param v
     *            the v
     */
    public void onClickRedo(final View v) {
        mPhotoEraserView.redoErase();
    }

    /**
     * On click undo.
     * 
     * @param v
     *            the v
     */
    public void onClickUndo(final View v) {
        mPhotoEraserView.undoErase();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_screen);
        mPhotoEraserView = (PhotoEraserView) findViewById(R.id.photo_eraser_view);
        // Gives the view the top bar so it can slide the bar away while a stroke is drawn and
        // bring it back when the stroke ends.
        mPhotoEraserView.setTopBarView(findViewById(R.id.layout_topbar));
        seekBarEraseStrokeWidth = (SeekBar) findViewById(R.id.seekbar_erase_stroke);
        // The listener is set before setProgress, so the starting value of 10 reaches the view
        // through onProgressChanged. mPhotoEraserView must already be assigned for that call to
        // work.
        seekBarEraseStrokeWidth.setOnSeekBarChangeListener(this);
        seekBarEraseStrokeWidth.setMax(50);
        seekBarEraseStrokeWidth.setProgress(10);
        stickerName = this.getIntent().getStringExtra("imagepath");
        if (stickerName == null) {
            finish();
        }
        else {
            File f = new File(stickerName);
            // Keeps only the file name up to its first dot, e.g. /x/photo.v2.png gives photo; a name
            // without a dot stays whole.
            stickerName = f.getName();
            if (stickerName.indexOf(".") >= 0)
                stickerName = stickerName.substring(0, stickerName.indexOf("."));
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
     * .widget.SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Each change, including the one made from onCreate, sets the width for the next stroke;
        // strokes already made keep their own width.
        mPhotoEraserView.setStrokeWidth(progress);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }

    /**
     * Crops off the UI thread, with a progress dialog shown from onPreExecute until onPostExecute.
     */
    class SaveTask extends AsyncTask<String, Integer, Bitmap> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EraseScreen.this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Draws the whole view into a new view-sized bitmap, including the photo and every
            // committed erase path, then passes it to BitmapUtil.cropTransparentArea.
            return BitmapUtil.cropTransparentArea(mPhotoEraserView.getBitmap());
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            dialog.dismiss();
            // A null result only dismisses the dialog and leaves the screen open.
            if (result != null) {
                BitmapHandler.bitmapPhoto = result;
                // Utility's static context is set before insertImage is called with the content
                // resolver, the bitmap and two empty strings.
                Utility.context = getApplicationContext();
                Utility.insertImage(getContentResolver(),BitmapHandler.bitmapPhoto, "", "");
                // After insertion the bitmap is recycled and the shared field cleared, so nothing
                // reads the recycled bitmap through BitmapHandler.
                BitmapHandler.bitmapPhoto.recycle();
                BitmapHandler.bitmapPhoto = null;
                finish();
                System.gc();
            }
        }
    }
}
