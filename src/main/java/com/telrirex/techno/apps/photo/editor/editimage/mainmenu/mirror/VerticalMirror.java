/*
 * Shows the shared photo above a mirrored copy of it, joined at the view's horizontal center line,
 * and lets the user drag them. init must run once the view has its size, because it builds every
 * rectangle from getWidth and getHeight and creates the mirrored bitmap that onDraw and the touch
 * code use. Each drag moves both images by the same horizontal amount and in opposite vertical
 * directions. getBitmap renders the current result for saving.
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
public class VerticalMirror extends View {

	private Bitmap bitmapMirror;

	private Rect rectBmpTopDest;
	private Rect rectBmpTopSource;

	private Rect rectBmpBottomDest;
	private Rect rectBmpBottomSource;

	private Rect rectTop;
	private Rect rectBottom;

	private Rect rectView;

	private float lastX;
	private float lastY;

	private float distanceX;
	private float distanceY;

	public VerticalMirror(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	public VerticalMirror(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public VerticalMirror(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public VerticalMirror(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(rectTop);
		// The source and destination rects are the same size, so the photo is drawn unscaled, and
		// the clip hides whatever crosses into the bottom half.
		canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectBmpTopSource, rectBmpTopDest, null);

		canvas.restore();

		canvas.save();
		canvas.clipRect(rectBottom);

		canvas.drawBitmap(bitmapMirror, rectBmpBottomSource, rectBmpBottomDest, null);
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

			//check if user pressed bottom layout
			if (rectBottom.contains((int)event.getX(), (int)event.getY())) {
				// Negating here makes the bottom image follow the finger. Dragging down by 10 in
				// the bottom half gives -10, so the top image moves up 10 and the bottom image
				// moves down 10.
				distanceY = -distanceY;
			}

			rectBmpTopDest.offset((int)distanceX, (int)distanceY);

			rectBmpBottomDest.offset((int)distanceX, -(int)distanceY);

			//check if exceed view dimension
			// and undo the vertical move
			if (rectBmpBottomDest.top > rectView.centerY() || 
					rectBmpTopDest.top > rectView.centerY()-5) {

				// Only the vertical part is reverted, so horizontal dragging is never limited. For
				// example, once the top image's top edge passes centerY-5, the step is undone.
				rectBmpTopDest.offset(0, -(int)distanceY);
				rectBmpBottomDest.offset(0, (int)distanceY);
			}
			lastX = event.getX();
			lastY = event.getY();
		}
	}

	public void init() {

		bitmapMirror = MirrorUtility.createBottomMirrored(BitmapHandler.bitmapPhoto);

		rectView = new Rect(0, 0, getWidth(), getHeight());
		rectTop = new Rect(0, 0, rectView.width(), rectView.centerY());
		rectBottom = new Rect(0, rectView.centerY(), rectView.width(), rectView.height());

		rectBmpTopSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
		rectBmpBottomSource = new Rect(0, 0, bitmapMirror.getWidth(), bitmapMirror.getHeight());

		rectBmpTopDest = new Rect(rectBmpTopSource);
		rectBmpBottomDest = new Rect(rectBmpBottomSource);

		// The top image ends at the center line and the bottom one starts there. Both take their
		// shared left edge from half the top image's width.
		rectBmpTopDest.offsetTo(rectView.centerX()-rectBmpTopDest.width()/2, rectView.centerY()-rectBmpTopDest.height());
		rectBmpBottomDest.offsetTo(rectView.centerX()-rectBmpTopDest.width()/2, rectView.centerY());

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
