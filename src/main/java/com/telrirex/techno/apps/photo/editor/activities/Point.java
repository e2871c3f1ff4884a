/*
 * Mutable holder for floats x, y, dx and dy; toString prints only x and y.
 */
package com.telrirex.techno.apps.photo.editor.activities;

public class Point {
	public float x, y, dx, dy;

	public Point() {
	}

	@Override
	public String toString() {
		return x + ", " + y;
	}
}
