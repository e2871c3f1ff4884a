/*
 * Shows one image whose path arrives as the "image_path" intent extra, and lets the user share or
 * delete that file. onCreate passes the path to the custom view, or closes the screen when it is
 * missing. Share and delete both act on the stored path, and onDestroy calls the view's
 * destroyIntantiation before the superclass teardown.
 */
package com.telrirex.techno.apps.photo.editor.viewimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telrirex.techno.apps.photo.editor.R;

import java.io.File;

public class SinglePhotoViewerScreen extends Activity{
    
    private PhotoViewerCustomeView view;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_single_photo_viewer_screen);
	view = (PhotoViewerCustomeView) findViewById(R.id.photoviewer_custom_view);
	imagePath = getIntent().getStringExtra("image_path");
	if (imagePath != null) {
	    view.setImagePath(imagePath);
	} else {
	    // Without a path there is nothing to show, so the screen closes at once.
	    finish();
	}
    }

    @Override
    protected void onDestroy() {
	view.destroyIntantiation();
	super.onDestroy();
    }

    public void onClickShare(View v) {
	sharePhoto(imagePath);
    }

    public void onClickDelete(View v) {
	if (imagePath != null) {
	    File file = new File(imagePath);
	    if (file != null && file.exists()) {
		// The screen closes only when the delete succeeds; a failed delete leaves it open with no
		// message.
		if (file.delete()) {
		    finish();
		}
	    }
	}
    }

    /**
     * Shares the image file with available applications.
     * 
     * @param imagePath
     *            absolute path of the image file.
     */
    private void sharePhoto(String imagePath) {
	Intent share = new Intent(Intent.ACTION_SEND);
	share.setType("image/*");
	share.putExtra(Intent.EXTRA_SUBJECT, "Very Nice Photo Effect App");
	share.putExtra(
		Intent.EXTRA_STREAM,
		Uri.parse("file://" + imagePath));

	try {
	    startActivity(Intent.createChooser(share, "Share photo"));
	} catch (Exception e) {
	    Toast.makeText(this, "Unable to share photo", Toast.LENGTH_SHORT).show();
	}
    }

}
