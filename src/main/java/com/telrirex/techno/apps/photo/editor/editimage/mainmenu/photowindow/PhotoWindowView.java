/*
 * Draws a photo scaled to fit the view, then draws up to five nested, shrinking copies of the same
 * photo over it, each clipped to one outline shape. The chosen shape (style) and the ratio between
 * copies (scaleFactor) are changed through setStyle and setWindowSize, and both trigger a redraw.
 * onDraw records the full photo's bounds in rectDrawArea. getBitmapResult renders the whole view
 * offscreen and crops it to that rectangle, so it depends on at least one earlier draw with a
 * bitmap. updatePath turns the style into a Path for each copy's clip.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.photowindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The four-argument constructor calls a View constructor that was added in API level 21; this
 * annotation silences the lint check for it.
 */
@SuppressLint("NewApi")
public class PhotoWindowView extends View{

	/**
	 * updatePath maps each of these ids to a clip outline. Any other value falls back to a plain
	 * rectangle.
	 */
	public final static int STYLE_HEART = 0;
	public final static int STYLE_CIRCLE = 1;
	public final static int STYLE_OVEL = 2;
	public final static int STYLE_ROUND_RECT = 3;
	public final static int STYLE_TRIANGLE = 4;
	public final static int STYLE_BRICK = 5;
	public final static int STYLE_RECT = 6;
	public final static int STYLE_SQUARE = 7;

	private Bitmap mbitmap;
	/**
	 * Each nested copy is this fraction of the previous one's size, scaled about its centre.
	 */
	private float scaleFactor = .8f;
	private int style = STYLE_BRICK;
	/**
	 * Stays null until onDraw runs with a bitmap. getBitmapResult crops to it.
	 */
	private RectF rectDrawArea;
	
	public PhotoWindowView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public PhotoWindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoWindowView(Context context) {
		super(context);
	}

	public void setImageBitmap(Bitmap bitmapPhoto) {
		mbitmap = bitmapPhoto;
		invalidate();
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mbitmap != null) {
			// Fits to the view width first. Example: a 1000x1500 view with a 2000x1000 bitmap
			// gives ratio 2 and height 500, so the photo fills (0,0,1000,500).
			float ratio = mbitmap.getWidth() * 1.0f / mbitmap.getHeight();
			float calculatedHeight = getWidth() / ratio;
			float calculatedWidth = getWidth();
			RectF imageRect=new RectF();
			imageRect.top = (getHeight() - calculatedHeight) / 2;
			imageRect.bottom = (getHeight() - calculatedHeight) / 2;
			// Too tall for the view, so it fits to the height and centres horizontally. Example: a
			// 1000x2000 bitmap in a 1000x1500 view needs height 2000, so it shrinks to 750x1500
			// with left (1000-750)/2 = 125.
			if (calculatedHeight > getHeight()) {
				calculatedHeight = getHeight();
				calculatedWidth = getHeight() * ratio;
				 imageRect.left = (getWidth() - (calculatedWidth)) / 2;
				 imageRect.right = (getWidth() - ( calculatedWidth)) / 2;
				imageRect.top = 0;
				imageRect.bottom = 0;
			}
			// Anchored at y 0 and shifted right by imageRect.left, which is 0 when the photo fits
			// the width.
			RectF rectDest = new RectF(imageRect.left, 0, imageRect.left+calculatedWidth ,
					calculatedHeight);
			rectDrawArea = new RectF(rectDest);
			canvas.drawBitmap(mbitmap, null, rectDest, null);

			// Shrinks once before the loop, so even the first nested copy is smaller than the base
			// photo.
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postScale(scaleFactor, scaleFactor, rectDest.centerX(),
					rectDest.centerY());
			matrix.mapRect(rectDest);
			Path path = new Path();
			// Draw up to five nested, shrinking copies clipped to the selected shape
			for (int i = 0; i < 5 && rectDest.width()>10; i++) {
				// Save and restore limit each clip to one copy, so it does not narrow later copies
				// or super.onDraw.
				canvas.save();
				updatePath(path, rectDest);
				canvas.clipPath(path);
				canvas.drawBitmap(mbitmap, null, rectDest, null);
				canvas.restore();
				// Reset so the scale is applied about the new rectangle's centre instead of
				// compounding. With width 1000 and factor 0.8, copies are 800, 640, 512, 409.6 and
				// 327.68 wide. With factor 0.1, one copy at 100 is drawn, then width 10 fails the
				// > 10 test.
				matrix.reset();
				matrix.postScale(scaleFactor, scaleFactor, rectDest.centerX(),
						rectDest.centerY());
				matrix.mapRect(rectDest);
			}
		}
		super.onDraw(canvas);
	}

	private void updatePath(Path path, RectF rectDest) {
		// The same Path is reused for every copy, so it is cleared first.
		path.reset();
		switch (style) {
		case PhotoWindowView.STYLE_BRICK:
			// A diamond through the midpoints of the four edges.
			path.moveTo(rectDest.centerX(), rectDest.top);
			path.lineTo(rectDest.right, rectDest.centerY());
			path.lineTo(rectDest.centerX(), rectDest.bottom);
			path.lineTo(rectDest.left, rectDest.centerY());
			path.lineTo(rectDest.centerX(), rectDest.top);
			break;
		case PhotoWindowView.STYLE_CIRCLE:
			float centerx = rectDest.centerX();
			float centery = rectDest.centerY();
			float radius = 0;
			// The radius is half the shorter side, so the circle fits inside the rectangle.
			if (rectDest.width() < rectDest.height()) {
				radius = rectDest.width() / 2;
			} else {
				radius = rectDest.height() / 2;
			}

			path.addCircle(centerx, centery, radius, Path.Direction.CW);
			break;
		case PhotoWindowView.STYLE_HEART:
			createHeartPath(path, rectDest);
			break;
		case PhotoWindowView.STYLE_OVEL:
			path.addOval(rectDest, Path.Direction.CW);
			break;
		case PhotoWindowView.STYLE_ROUND_RECT:
			// Corner radii are a fixed 45 px whatever the rectangle's size.
			path.addRoundRect(rectDest, 45, 45, Path.Direction.CW);
			break;
		case PhotoWindowView.STYLE_RECT:
			path.addRect(rectDest, Path.Direction.CW);
			break;
		case PhotoWindowView.STYLE_TRIANGLE:

			// The apex is at top centre and the base spans the bottom edge.
			path.moveTo(rectDest.centerX(), rectDest.top);
			path.lineTo(rectDest.right, rectDest.bottom);
			path.lineTo(rectDest.left, rectDest.bottom);
			path.lineTo(rectDest.centerX(), rectDest.top);
			break;
		case PhotoWindowView.STYLE_SQUARE:
			float length=0f;
			// Half the shorter side, giving a centred square whose side equals the shorter side.
			if (rectDest.width() < rectDest.height()) {
				length = rectDest.width() / 2;
			} else {
				length = rectDest.height() / 2;
			}
			path.addRect(rectDest.centerX()-length, rectDest.centerY()-length, rectDest.centerX()+length, rectDest.centerY()+length, Path.Direction.CW);
			break;
		default:
			path.addRect(rectDest, Path.Direction.CW);
			break;
		}

	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new size changes the fit calculation in onDraw, so the view is redrawn.
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setWindowSize(float f) {
		scaleFactor = f;
		invalidate();
	}

	public Bitmap getBitmapResult() {
		// Needs a non-zero view size and an earlier onDraw with a bitmap, because rectDrawArea is
		// set only there.
		Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		draw(canvas);
		// Float bounds are truncated by the casts. Example: rectDrawArea (125,0,875,1500) crops x
		// 125, y 0, 750x1500.
		return Bitmap.createBitmap(result,
				(int) rectDrawArea.left, (int) rectDrawArea.top,
				(int) rectDrawArea.width(), (int) rectDrawArea.height());
	}

	private void createHeartPath(Path path, RectF rectDest) {
		// The outline is laid out on a 130x120 grid and scaled to the rectangle independently on
		// each axis, so the heart stretches to the rectangle's aspect ratio.
		float actualWidth = 130;
		float actualHeight = 120;
		float originPosX = rectDest.left;
		float originPosY = rectDest.top;
		float scaleX = rectDest.width() / actualWidth;
		float scaleY = rectDest.height() / actualHeight;
		// Starts at the top notch (65,20) and curves around the left lobe to the tip (65,120). It
		// then goes up the right lobe and back to the notch.
		path.moveTo(originPosX + scaleX * 65, originPosY + scaleY * 20);
		path.cubicTo(originPosX + scaleX * 65, originPosY + scaleY * 17,
				originPosX + scaleX * 60, originPosY + scaleY * 5,
				originPosX + scaleX * 45, originPosY + scaleY * 5);
		path.cubicTo(originPosX + scaleX * 0, originPosY + scaleY * 5,
				originPosX + scaleX * 0, originPosY + scaleY * 42.5f,
				originPosX + scaleX * 0, originPosY + scaleY * 42.5f);
		path.cubicTo(originPosX + scaleX * 0, originPosY + scaleY * 80,
				originPosX + scaleX * 20, originPosY + scaleY * 102,
				originPosX + scaleX * 65, originPosY + scaleY * 120);
		path.cubicTo(originPosX + scaleX * 110, originPosY + scaleY * 102,
				originPosX + scaleX * 130, originPosY + scaleY * 80,
				originPosX + scaleX * 130, originPosY + scaleY * 42.5f);
		path.cubicTo(originPosX + scaleX * 130, originPosY + scaleY * 42.5f,
				originPosX + scaleX * 130, originPosY + scaleY * 5,
				originPosX + scaleX * 90, originPosY + scaleY * 5);
		path.cubicTo(originPosX + scaleX * 75, originPosY + scaleY * 5,
				originPosX + scaleX * 65, originPosY + scaleY * 17,
				originPosX + scaleX * 65, originPosY + scaleY * 20);
		path.close();
	}

}
