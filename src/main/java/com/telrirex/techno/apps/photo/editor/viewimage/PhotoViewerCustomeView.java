/*
 * Custom view that decodes one image file, draws it fitted and centred, and lets the user pan,
 * pinch-scale and rotate it by touch. The bitmap is decoded in initImage once the path is set and
 * the view has a size, whichever comes last. Touch events go to handleDrag for translation and to
 * the scale and rotation detectors, whose OnScale and OnRotation callbacks write the scale,
 * rotation and isDragging fields that onDraw applies as canvas transforms.
 */
package com.telrirex.techno.apps.photo.editor.viewimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("NewApi")
public class PhotoViewerCustomeView extends View implements  ScaleGestureDetector.OnScaleGestureListener, RotationGestureDetector.OnRotationGestureListener{

	int viewWidth;
	int viewHeight;
	private String imagePath;
	private Bitmap bitmapImage;

	private Rect rectDest;
	private Rect rectSource;
	private ScaleGestureDetector detector;
	private int lastX;
	private int lastY;

	private float ty = 0f;
	private float tx = 0f;
	private float scale = 1.f;
	private float rotation = 0.f;
	private boolean isDragging = false;
	private RotationGestureDetector rotationGestureDetector;

	public PhotoViewerCustomeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (rotationGestureDetector == null) {
			rotationGestureDetector = new RotationGestureDetector(this);
		}
		if (detector == null) {
			detector = new ScaleGestureDetector(this);
		}

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	public PhotoViewerCustomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (rotationGestureDetector == null) {
			rotationGestureDetector = new RotationGestureDetector(this);
		}
		if (detector == null) {
			detector = new ScaleGestureDetector(this);
		}

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	public PhotoViewerCustomeView(Context context) {
		super(context);
		if (rotationGestureDetector == null) {
			rotationGestureDetector = new RotationGestureDetector(this);
		}
		if (detector == null) {
			detector = new ScaleGestureDetector(this);
		}
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);


	}
	/**
	 * Before the first layout viewWidth and viewHeight are 0, so decoding waits for onSizeChanged;
	 * a bitmap already loaded is kept, since initImage only decodes when bitmapImage is null.
	 */
	public void setImagePath(String path)
	{
		this.imagePath=path;
		if(viewWidth > 0 & viewHeight > 0){
			initImage(this.getWidth(),this.getHeight());
		}

		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {

		if (null != bitmapImage)
		{
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// Translation is applied outermost, then scale and rotation both pivot on the view
			// centre, which is the fitted image's centre after initImage; save and restore keep
			// these transforms away from super.onDraw.
			canvas.save();
			canvas.translate(tx, ty);
			canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
			canvas.rotate(rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);

			canvas.drawBitmap(bitmapImage, rectSource, rectDest, null);
			canvas.restore();
		}
		super.onDraw(canvas);

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleDrag(event);
		detector.onTouchEvent(event);
		rotationGestureDetector.onTouchEvent(event);
		invalidate();

		return true;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth=w;
		viewHeight=h;

		initImage(viewWidth,viewHeight );
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * Runs only when a path is set and nothing is decoded yet; the source rectangle is the whole
	 * bitmap, so FIT just resizes it into the view.
	 */
	private void initImage(int viewWidth,int viewHeight) 
	{	
		if(imagePath!=null  && bitmapImage ==null)
		{
			bitmapImage =BitmapFactory.decodeFile( imagePath );
			// A file that is not an image decodes to null and leaves the viewer empty.
			if (bitmapImage == null) {
				return;
			}

			// Source rectangle
			rectSource = new Rect(0, 0, bitmapImage.getWidth(), bitmapImage.getHeight());
			// Destination rectangle, centered in the view
			rectDest = getScaledRect(rectSource, viewWidth,viewHeight, PhotoViewerCustomeView.ScalingLogic.FIT);
			// Example: a 2000x1000 bitmap in a 1080x1920 view has aspect 2.0 against 0.5625, so
			// the destination is 1080x540 and offsetTo moves it to (0, 690).
			rectDest.offsetTo((viewWidth-rectDest.width())/2, (viewHeight-rectDest.height())/2);

			invalidate();
		}

	}

	//Scaling util methods

	public static Rect getScaledRect(Rect rectSource, int dstWidth, int dstHeight,ScalingLogic scalingLogic){ 

		return calculateDstRect(rectSource.width(), rectSource.height(), dstWidth, dstHeight, scalingLogic); 
	}

	public static enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * CROP takes the centred part of the source with the destination's aspect: 2000x1000 into
	 * 1000x1000 gives width 1000*1.0 = 1000 and left (2000-1000)/2 = 500, so Rect(500, 0, 1500,
	 * 1000); FIT keeps the whole source.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,ScalingLogic scalingLogic){
		Rect rect = null;
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float)srcWidth / (float)srcHeight;
			final float dstAspect = (float)dstWidth / (float)dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int)(srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				rect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
			} else {
				final int srcRectHeight = (int)(srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				rect = new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
			}
		} else {
			rect = new Rect(0, 0, srcWidth, srcHeight);
		}
		return rect; 
	}

	/**
	 * FIT keeps the source aspect and fills the destination's limiting side, leaving space on the
	 * other axis; any other logic returns the full destination size.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,ScalingLogic scalingLogic){ 
		Rect rect= null;
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float)srcWidth / (float)srcHeight;
			final float dstAspect = (float)dstWidth / (float)dstHeight;

			if (srcAspect > dstAspect) {
				rect = new Rect(0, 0, dstWidth, (int)(dstWidth / srcAspect));
			} else {
				rect = new Rect(0, 0, (int)(dstHeight * srcAspect), dstHeight);
			}
		} else {
			rect = new Rect(0, 0, dstWidth, dstHeight);
		}
		return rect;
	}
	/**
	 * Scale is replaced by the detector's value, not multiplied, and clearing isDragging stops pan
	 * updates from handleDrag until the next ACTION_DOWN.
	 */
	@Override
	public void OnScale(ScaleGestureDetector scaleDetector) {
		scale = scaleDetector.getScale();
		isDragging = false;
	}

	private void handleDrag(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			isDragging = true;
		}
		case MotionEvent.ACTION_UP: {
			lastX = (int) event.getX();
			lastY = (int) event.getY();
		}
		case MotionEvent.ACTION_MOVE: {
			if (isDragging) {
				tx += (int) (event.getX() - lastX);
				ty += (int) (event.getY() - lastY);

				lastX = (int) event.getX();
				lastY = (int) event.getY();
			}
		}
		case MotionEvent.ACTION_POINTER_UP: {
			lastX = (int) event.getX();
			lastY = (int) event.getY();
		}
		}
	}
	/**
	 * Like OnScale, the angle replaces the current rotation rather than adding to it, and panning
	 * pauses.
	 */
	@Override
	public void OnRotation(RotationGestureDetector rotationDetector) {
		rotation = rotationDetector.getAngle();
		isDragging = false;

	}
	/**
	 * Recycling frees the pixels; nulling the field makes onDraw draw nothing and lets initImage
	 * decode the path again on its next call.
	 */
	public void destroyIntantiation() {
		if(bitmapImage!=null){
			bitmapImage.recycle();
			bitmapImage=null;
			System.gc();
		}
	}
	public Bitmap getBitmapImage() {
		return bitmapImage;
	}


}
