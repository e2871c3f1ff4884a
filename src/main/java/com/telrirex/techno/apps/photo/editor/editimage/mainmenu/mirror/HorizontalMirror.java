/*
 * Shows the shared photo and a mirrored copy of it side by side, joined at the view's vertical
 * center line, and lets the user drag them. init must run once the view has its size, because it
 * builds every rectangle from getWidth and getHeight and creates the mirrored bitmap that onDraw
 * and the touch code use. Each drag moves the two images in opposite horizontal directions and the
 * same vertical direction. getBitmap renders the current result for saving.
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
public class HorizontalMirror extends View {

	private Bitmap bitmapMirror;

	private Rect rectBmpLeftDest;
	private Rect rectBmpLeftSource;

	private Rect rectBmpRightDest;
	private Rect rectBmpRightSource;

	private Rect rectLeft;
	private Rect rectRight;

	private Rect rectView;

	private float lastX;
	private float lastY;

	private float distanceX;
	private float distanceY;

	public HorizontalMirror(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	public HorizontalMirror(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public HorizontalMirror(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HorizontalMirror(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(rectLeft);
		// The source and destination rects are the same size, so the photo is drawn unscaled, and
		// the clip hides whatever crosses into the right half.
		canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectBmpLeftSource, rectBmpLeftDest, null);

		canvas.restore();

		canvas.save();
		canvas.clipRect(rectRight);

		canvas.drawBitmap(bitmapMirror, rectBmpRightSource, rectBmpRightDest, null);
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
		// ACTION_DOWN has no break and falls through to the move code with a zero distance, so a
		// touch only records the start point.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();

		case MotionEvent.ACTION_MOVE:
			distanceX = event.getX() - lastX;
			distanceY = event.getY() - lastY;

			//check if user pressed right layout
			if (rectRight.contains((int)event.getX(), (int)event.getY())) {
				// Negating here makes the right image follow the finger. Moving right by 10 in the
				// right half gives -10, so the left image shifts left 10 and the right image
				// shifts right 10.
				distanceX = -distanceX;
			}

			rectBmpLeftDest.offset((int)distanceX, (int)distanceY);

			rectBmpRightDest.offset(-(int)distanceX, (int)distanceY);

			//check if exceed view dimension
			// and undo the horizontal move
			if (rectBmpRightDest.left > rectView.centerX() || 
					rectBmpLeftDest.left > rectView.centerX()-5) {

				// Only the horizontal part is reverted, so vertical dragging is never limited. For
				// example, once the left image's left edge passes centerX-5, the step is undone.
				rectBmpLeftDest.offset(-(int)distanceX, 0);
				rectBmpRightDest.offset((int)distanceX, 0);
			}

			lastX = event.getX();
			lastY = event.getY();
		}
	}

	public void init() {

		bitmapMirror = MirrorUtility.createRightMirrored(BitmapHandler.bitmapPhoto);

		rectView = new Rect(0, 0, getWidth(), getHeight());
		rectLeft = new Rect(0, 0, rectView.centerX(), rectView.height());
		rectRight = new Rect(rectView.centerX(), 0, rectView.width(), rectView.height());

		rectBmpLeftSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
		rectBmpRightSource = new Rect(0, 0, bitmapMirror.getWidth(), bitmapMirror.getHeight());

		rectBmpLeftDest = new Rect(rectBmpLeftSource);
		rectBmpRightDest = new Rect(rectBmpRightSource);

		// The left image ends at the center line and the right image starts there, both centered
		// vertically, so the two halves meet at the seam.
		rectBmpLeftDest.offsetTo(rectView.centerX()-rectBmpLeftDest.width(), rectView.centerY()-rectBmpLeftDest.height()/2);
		rectBmpRightDest.offsetTo(rectView.centerX(), rectView.centerY()-rectBmpRightDest.height()/2);

		invalidate();
	}
	
	public Bitmap getBitmap() {
		// Parts of the view not covered by an image stay transparent, which lets the caller crop
		// them away.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}
}
