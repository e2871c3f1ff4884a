/*
 * Mutable pair of float coordinates that starts at 0, 0, with plain getters and setters.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

public class FloatPoint {
	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
