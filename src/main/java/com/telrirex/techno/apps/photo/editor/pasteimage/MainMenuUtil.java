/*
 * Fills a horizontal strip with one thumbnail row per sticker file and reports taps on them.
 * loadImages inflates a row for each file and loads its image through a 70 by 70 ImageLoader. It
 * tags each ImageView with its File and keeps the views in a static list shared by all instances.
 * ShapeClickListener reads that tag back and hands the File to the StickerSelectListener.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.StickerSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainMenuUtil {
	
	private ImageLoader imageLoader;
	public static ArrayList<ImageView> stickerImages = new ArrayList<ImageView>();

	public MainMenuUtil(Context c) {
		this.imageLoader = new ImageLoader(c, 70, 70);
	}

	public void loadImages(Context context, LinearLayout ll,
			final List<File> stickerFiles,
			final StickerSelectListener stickerSelectListener,
			Uri uri) {
		// The static list is emptied on each load, so it holds only the views from the latest
		// call.
		stickerImages.clear();
		for (int i = 0; i < stickerFiles.size(); i++) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(
					R.layout.layout_bottom_bar_for_effect, null);

			ImageView img = (ImageView) rowView
					.findViewById(R.id.imageShapes);
			// The tag carries the File, so the click handler can recover it without tracking an
			// index.
			img.setTag(stickerFiles.get(i));
			
			imageLoader.DisplayImage(stickerFiles.get(i).getPath(), img);
			img.setOnClickListener(new ShapeClickListener(stickerSelectListener, img));
			stickerImages.add(img);
			ll.addView(rowView);
		}
	}

	class ShapeClickListener implements View.OnClickListener{

		private final StickerSelectListener listener;
		private final ImageView shapeImage;
		ShapeClickListener(StickerSelectListener stickerSelectListener , ImageView imgView){
			this.listener = stickerSelectListener;
			this.shapeImage = imgView;
		}
		
		@Override
		public void onClick(View v) {
			listener.onImageStickerSelected((File) shapeImage.getTag());
		}
	}
}
