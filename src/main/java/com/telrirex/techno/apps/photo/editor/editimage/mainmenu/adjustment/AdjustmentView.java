/*
 * Shows the shared photo in BitmapHandler.bitmapPhoto as a layer the user can move, zoom and
 * rotate, and applies opacity and a contrast/brightness color matrix through one shared Paint.
 * Each touch event goes to the drag handler first and then to the scale and rotation detectors.
 * Their callbacks overwrite scale and rotation, and onDraw applies translation, scale and rotation
 * to the canvas before drawing the bitmap. initImage must run after layout to build the fitted,
 * centred destination rectangle, because onDraw draws nothing until it exists. getBitmapImage
 * renders the view and cuts out that rectangle.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;
import com.telrirex.techno.apps.photo.editor.viewimage.RotationGestureDetector;
import com.telrirex.techno.apps.photo.editor.viewimage.ScaleGestureDetector;

/**
 *Controls the gestures and adjustment of image.It is extends View widget and
 *drag, rotation and scale of this view is controlled .This view applies
 *opacity, contrast and brightness to the image.
 *
 */
@SuppressLint("NewApi")
public class AdjustmentView extends View implements
		ScaleGestureDetector.OnScaleGestureListener,
		RotationGestureDetector.OnRotationGestureListener {
	
	private RotationGestureDetector rotationGestureDetector;
	private ScaleGestureDetector detector;
	private Paint paint;
	private Rect rectSource, rectDest;
	private String imagePath;
	private boolean isDragging;
	/**
	 * Translation adds up drag deltas in pixels. Scale and rotation are replaced by the detectors'
	 * latest values, not multiplied or added.
	 */
	private float ty = 0f, tx = 0f, scale = 1f, rotation = 0f;
	/**
	 * Last pointer position, used as the reference for the next move delta.
	 */
	private int lastX, lastY;
	int viewWidth, viewHeight;
	

	public AdjustmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AdjustmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdjustmentView(Context context) {
		super(context);
		init();
	}

	private void init() {
		if (rotationGestureDetector == null)
			rotationGestureDetector = new RotationGestureDetector(this);
		if (detector == null)
			detector = new ScaleGestureDetector(this);
		isDragging = false;
		paint = new Paint();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}


	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (BitmapHandler.bitmapPhoto != null && rectSource!=null && rectDest !=null) {
				
				// Clears every pixel to transparent so areas the image no longer covers stay
				// empty, which also gives getBitmapImage transparent margins.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.save();
				// Canvas transforms act on drawn content in reverse order: the bitmap is rotated
				// about the canvas centre, then scaled about it, then shifted by (tx, ty), so a
				// drag distance is not changed by the current zoom.
				canvas.translate(tx, ty);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
				canvas.rotate(rotation, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
				// The shared paint carries the alpha from setOpacity and the color filter from
				// changeBitmapContrastBrightness.
				canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectSource,rectDest, paint);
				canvas.restore();
			}
			super.onDraw(canvas);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drag handling runs before the detectors, so a scale or rotation callback can clear
		// isDragging and stop panning. Returning true keeps the later MOVE and UP events of the
		// gesture coming to this view.
		handleDrag(event);
		detector.onTouchEvent(event);
		rotationGestureDetector.onTouchEvent(event);
		invalidate();
		return true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	

	/**
	 * Call after layout, since a 0 width or height gives a rectangle with no size. Example: a
	 * 400x200 photo in a 300x300 view fits to 300x150 and is offset to (0, 75) to centre it.
	 */
	public void initImage() {
		if (BitmapHandler.bitmapPhoto != null) {
			rectSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(),BitmapHandler.bitmapPhoto.getHeight());
			rectDest = getScaledRect(rectSource, getWidth(), getHeight(),ScalingLogic.FIT);
			rectDest.offsetTo((getWidth() - rectDest.width()) / 2,
					(getHeight() - rectDest.height()) / 2);
			invalidate();
		}

	}

	public enum ScalingLogic {
		CROP, FIT
	}

	public static Rect getScaledRect(Rect rectSource, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		return calculateDstRect(rectSource.width(), rectSource.height(),
				dstWidth, dstHeight, scalingLogic);
	}

	/**
	 * CROP returns the centred part of the source that has the destination's aspect ratio; e.g.
	 * 400x200 into 300x300 has aspect 2 above 1, so width 200 and left 100 give Rect(100, 0, 300,
	 * 200). FIT returns the whole source.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		Rect rect;
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				rect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				rect = new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			rect = new Rect(0, 0, srcWidth, srcHeight);
		}
		return rect;
	}

	/**
	 * FIT keeps the source aspect and fills the limiting side: a 200x400 source in 300x300 has
	 * aspect 0.5, not above 1, so the result is 150x300 at the origin. Other modes return the full
	 * destination size. Callers position the rectangle.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		final Rect rect;
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect) {
				rect = new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				rect = new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			rect = new Rect(0, 0, dstWidth, dstHeight);
		}
		return rect;
	}

	@Override
	public void OnScale(ScaleGestureDetector scaleDetector) {
		// Clearing isDragging stops the image from panning while the user pinches.
		scale = scaleDetector.getScale();
		isDragging = false;
	}

	// Image dragging
	private void handleDrag(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			isDragging = true;
		case MotionEvent.ACTION_UP:
			lastX = (int) event.getX();
			lastY = (int) event.getY();

		case MotionEvent.ACTION_MOVE:
			// A move adds the pointer's change since the last event to the translation, then
			// stores the new position as the reference; e.g. last (100, 50) and now (112, 47) add
			// 12 to tx and -3 to ty.
			if (isDragging) {
				final int deltaX = (int) (event.getX() - lastX);
				final int deltaY = (int) (event.getY() - lastY);
				tx += deltaX;
				ty += deltaY;
				lastX = (int) event.getX();
				lastY = (int) event.getY();
			}
		case MotionEvent.ACTION_POINTER_UP:
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			break;
		}
	}

	@Override
	public void OnRotation(RotationGestureDetector rotationDetector) {
		rotation = rotationDetector.getAngle();
		isDragging = false;
	}

	/**
	 * Requires initImage to have run so rectDest exists. Renders the whole view, with its current
	 * move, zoom, rotation, opacity and filter, into an ARGB bitmap of the view's size. It returns
	 * only the part inside the initial fitted rectangle, so content dragged outside that rectangle
	 * is cut off.
	 */
	public Bitmap getBitmapImage() {
		
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		
		return Bitmap.createBitmap(bitmap, rectDest.left, rectDest.top, rectDest.width(), rectDest.height());
	}
	
	/**
	 * Paint alpha runs from 0 (invisible) to 255 (opaque).
	 */
	public void setOpacity(int opacity){
		paint.setAlpha(opacity);
		invalidate();
	}

	/**
	 * Each color channel becomes contrast * value + brightness, clamped to 0..255, and alpha is
	 * unchanged; e.g. contrast 1.2 and brightness 10 turn a red of 100 into 130. Contrast 1 and
	 * brightness 0 leave the image as it is. Each call replaces the earlier filter.
	 */
	public void changeBitmapContrastBrightness(float contrast, float brightness) {

		ColorMatrix cm = new ColorMatrix(new float[] {
				contrast, 0, 0, 0, brightness, 0,
				contrast, 0, 0, brightness, 0, 0,
				contrast, 0, brightness, 0, 0, 0, 1, 0 });

		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		invalidate();
	}
	
	public void changeColorBalance(int colorRed,int colorBlue,int colorGreen){
	}
	
	public void changeBlurPercentage(int blurRadius){
	    invalidate();
	}
}
