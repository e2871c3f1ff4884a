/*
 * Custom view that shows the shared photo as four mirrored copies meeting at the view's center.
 * The original sits at top left, a right-mirrored copy at top right, a bottom-mirrored copy at
 * bottom left, and a copy mirrored both ways at bottom right. init builds the mirrored bitmaps and
 * all the rectangles, onDraw clips each copy to its quadrant, and touch drags move the four copies
 * together so they stay symmetric about the center lines. getBitmap renders the current
 * arrangement.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;

@SuppressLint("NewApi")
public class FourMirror extends View {
	
	private Bitmap bitmapRightMirror;
	private Bitmap bitmapLeftBottomMirro;
	private Bitmap bitmapRightBottomMirror;
	
	private Rect rectLeft;
	private Rect rectRight;
	private Rect rectLeftBottom;
	private Rect rectRightBottom;
	private Rect rectView;
	
	/**
	 * Source rects cover the whole of each bitmap; only the destination rects below ever move.
	 */
	private Rect rectBmpLeftSource;
	private Rect rectBmpRightSource;
	private Rect rectBmpLeftBottomSource;
	private Rect rectBmpRightBottomSource;
	
	private Rect rectBmpLeftDest;
	private Rect rectBmpRightDest;
	private Rect rectBmpLeftBottomDest;
	private Rect rectBmpRightBottomDest;
	
	private float lastX;
	private float lastY;
	private float distanceX;
	private float distanceY;
	
	public FourMirror(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public FourMirror(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FourMirror(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FourMirror(Context context) {
		super(context);
	}
	
	/**
	 * Relies on init having run, because every rect and mirrored bitmap used here is created
	 * there. Each copy is clipped to its quadrant, so any part that slides past a center line is
	 * hidden instead of covering its neighbor.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(rectLeft);
		canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectBmpLeftSource,
				rectBmpLeftDest, null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(rectRight);
		canvas.drawBitmap(bitmapRightMirror, rectBmpRightSource, rectBmpRightDest,
				null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(rectLeftBottom);
		canvas.drawBitmap(bitmapLeftBottomMirro, rectBmpLeftBottomSource,
				rectBmpLeftBottomDest, null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(rectRightBottom);
		canvas.drawBitmap(bitmapRightBottomMirror, rectBmpRightBottomSource,
				rectBmpRightBottomDest, null);
		canvas.restore();

		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		invalidate();
		return true;
	}

	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		// There is no break here. On ACTION_DOWN, lastX and lastY equal the event position, so the
		// code below computes a zero delta and nothing moves; later moves are measured from this
		// point.
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
		case MotionEvent.ACTION_MOVE:
			distanceX = (event.getX() - lastX);
			distanceY = (event.getY() - lastY);
			
			// A touch in a mirrored quadrant reverses the matching axis, so the copy under the
			// finger follows it. For example, dragging right by 10 in the top-right quadrant gives
			// distanceX -10, which moves the top-right copy right by 10 and the top-left copy left
			// by 10.
			if (rectRight.contains((int) event.getX(), (int) event.getY())) {
				distanceX = -distanceX;
			}
			
			if (rectLeftBottom.contains((int) event.getX(),
					(int) event.getY())) {
				distanceY = -distanceY;
			}
			
			if (rectRightBottom.contains((int) event.getX(),
					(int) event.getY())) {
				distanceY = -distanceY;
				distanceX = -distanceX;
			}

			rectBmpLeftDest.offset((int) distanceX, (int) distanceY);
			rectBmpRightDest.offset(-(int) distanceX, (int) distanceY);
			rectBmpLeftBottomDest.offset((int) distanceX, -(int) distanceY);
			rectBmpRightBottomDest.offset(-(int) distanceX, -(int) distanceY);

			// Undoes the move if it would open a gap at a center line. With a 1000x800 view and a
			// 400x300 photo, the top-left copy starts at left 100 and the top-right copy at left
			// 500. A delta of -1 puts the top-right left edge at 501, past centerX 500, so the
			// move is reverted. The starting layout is therefore the outer limit, and copies can
			// only slide inward until the top-left edge passes centerX minus 5.
			if ((rectBmpRightDest.left > rectView.centerX() ||
					rectBmpLeftDest.left > rectView.centerX() - 5)
					|| (rectBmpLeftDest.top > rectView.centerY() - 5 ||
							rectBmpLeftBottomDest.top > rectView.centerY())) {
					    			
				rectBmpLeftDest.offset(-(int) distanceX, -(int) distanceY);
				rectBmpRightDest.offset((int) distanceX, -(int) distanceY);
				rectBmpLeftBottomDest.offset(-(int) distanceX, (int) distanceY);
				rectBmpRightBottomDest.offset((int) distanceX, (int) distanceY);
				
			}
			
			lastX = event.getX();
			lastY = event.getY();
			
			break;
		}
	}

	/**
	 * Must run after the view has a size, because the quadrants come from getWidth and getHeight;
	 * FourMirrorScreen calls it on the first global layout. Each destination starts at full bitmap
	 * size, placed so that one of its corners touches the view center.
	 */
	public void init() {
		bitmapRightMirror = MirrorUtility.createRightMirrored(
				BitmapHandler.bitmapPhoto);
		bitmapLeftBottomMirro = MirrorUtility.createBottomMirrored(
				BitmapHandler.bitmapPhoto);
		bitmapRightBottomMirror = MirrorUtility.createBottomMirrored(
				bitmapRightMirror);

		rectView = new Rect(0, 0, getWidth(), getHeight());

		rectLeft = new Rect(0, 0, rectView.centerX(), rectView.centerY());
		rectRight = new Rect(rectView.centerX(), 0, rectView.width(),
				rectView.centerY());
		rectLeftBottom = new Rect(0, rectView.centerY(), rectView.centerX(),
				rectView.height());
		rectRightBottom = new Rect(rectView.centerX(), rectView.centerY(),
				rectView.width(), rectView.height());

		rectBmpLeftSource = new Rect(0, 0,
				BitmapHandler.bitmapPhoto.getWidth(),
				BitmapHandler.bitmapPhoto.getHeight());
		rectBmpRightSource = new Rect(0, 0, bitmapRightMirror.getWidth(),
				bitmapRightMirror.getHeight());
		rectBmpLeftBottomSource = new Rect(0, 0, bitmapLeftBottomMirro.getWidth(),
				bitmapLeftBottomMirro.getHeight());
		rectBmpRightBottomSource = new Rect(0, 0,
				bitmapRightBottomMirror.getWidth(),
				bitmapRightBottomMirror.getHeight());

		rectBmpLeftDest = new Rect(rectBmpLeftSource);
		rectBmpRightDest = new Rect(rectBmpRightSource);
		rectBmpLeftBottomDest = new Rect(rectBmpLeftBottomSource);
		rectBmpRightBottomDest = new Rect(rectBmpRightBottomSource);

		rectBmpLeftDest.offsetTo(rectView.centerX() - rectBmpLeftDest.width(),
				rectView.centerY() - rectBmpLeftDest.height());
		rectBmpRightDest.offsetTo(rectView.centerX(),
				rectView.centerY() - rectBmpRightDest.height());
		rectBmpLeftBottomDest.offsetTo(rectView.centerX()
				- rectBmpLeftDest.width(), rectView.centerY());
		rectBmpRightBottomDest.offsetTo(rectView.centerX(), rectView.centerY());

		invalidate();
	}

	/**
	 * Draws the view as it is now into a new ARGB_8888 bitmap of the view's full size, including
	 * any area the copies leave uncovered.
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;
	}
}
