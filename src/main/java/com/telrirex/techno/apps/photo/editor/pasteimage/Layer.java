package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.graphics.Bitmap;

/**
 * One entry of StickerView's layer list: the list position of its object and a small thumbnail.
 */
public class Layer {

	private int position;
	private Bitmap thumb;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}
}
