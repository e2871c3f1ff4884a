/*
 * Custom view that draws the shared photo scaled to fit and centred, with freehand strokes on top.
 * Touch events build a Path, and on release the path is stored along with the colour, opacity and
 * width current at that moment. Later setting changes therefore leave earlier strokes alone, and
 * undo simply drops the last stored stroke. init must run once the view has a size and
 * BitmapHandler.bitmapPhoto is set, because it creates the Paint and the centred target rectangle
 * that onDraw uses. getBitmap renders the whole view, photo plus strokes, into a new bitmap.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PaintView extends View {

	private int paintStrokeWidth = 0;
	private Path path;
	private Paint paint;
	/**
	 * Finished strokes in drawing order; undo removes the last entry.
	 */
	private List<PaintInfo> list = new ArrayList<PaintInfo>();
	private int color;
	/**
	 * Alpha for new strokes, where 255 is opaque and 0 is invisible.
	 */
	private int opacity = 255;
	/**
	 * The source rectangle covers the whole photo; the destination is where the photo lands in the
	 * view after fitting and centring.
	 */
	private Rect rectPhotoSource,rectPhotoDest; 
	public PaintView(Context context) {
		super(context);
		paintStrokeWidth = 5;
		path = new Path();
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
        paintStrokeWidth = 5;
        path = new Path();
	}

	public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        paintStrokeWidth = 5;

        path = new Path();
	}

	public PaintView(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        paintStrokeWidth = 5;
        path = new Path();
	}
	
	public void init(){
		// This view draws through a software layer.
		setLayerType(LAYER_TYPE_SOFTWARE,null);
        // Replacing the list means any call to init also discards all strokes.
        list = new ArrayList<PaintInfo>();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getPaintStrokeWidth());
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        path = new Path();
        // This dereferences bitmapPhoto, so the caller checks it for null before scheduling init.
        rectPhotoSource = new Rect(0, 0,BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());	
    	rectPhotoDest = getScaledRect(rectPhotoSource, getWidth(), getHeight(),ScalingLogic.FIT);
        // Centres the fitted rectangle. For a 1080x1500 view and a 1080x810 fit, the x offset is
        // 540-540=0 and the y offset is 750-405=345.
        rectPhotoDest.offset(getWidth() / 2 - rectPhotoDest.width() / 2, getHeight() / 2 - rectPhotoDest.height() / 2);
        invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(list != null){
			if(rectPhotoDest != null && BitmapHandler.bitmapPhoto!= null){
				// The photo is drawn first so that strokes paint over it.
				canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectPhotoSource, rectPhotoDest, null);
			}
			for(PaintInfo p :list){
				paint.setStrokeWidth(p.getPaintWidth());
				// setAlpha must follow setColor, because setColor replaces the alpha with the
				// colour's own alpha.
				paint.setColor(p.getColor());paint.setAlpha(p.getOpacity());
				canvas.drawPath(p.getPath(), paint);
			}
			// The in-progress path is drawn last with the current settings; after ACTION_UP it is
			// a new, empty path and draws nothing.
			paint.setStrokeWidth(paintStrokeWidth);
			paint.setColor(color);
			paint.setAlpha(opacity);
			canvas.drawPath(path, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each touch-down starts a fresh path, so an earlier unreleased path is dropped.
				path = new Path();
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				// Captures the current settings together with this Path object; a new path is made
				// below so later touches don't extend the stored one.
				PaintInfo info = new PaintInfo();
				info.setPath(path);info.setColor(color);
				info.setOpacity(opacity);
				info.setPaintWidth(paintStrokeWidth);
				list.add(info);
				path = new Path();
				break;
		}
		invalidate();
		// Returning true keeps the MOVE and UP events of this gesture coming to this view.
		return true;
	}
	
	/**
	 * Per-stroke record of path, colour, opacity and width, replayed by onDraw.
	 */
	private class PaintInfo{
		private int paintWidth,color,opacity;
		private Path path;
	
		
		public int getPaintWidth() {
			return paintWidth;
		}
		public void setPaintWidth(int paintWidth) {
			this.paintWidth = paintWidth;
		}
		public Path getPath() {
			return path;
		}
		public void setPath(Path path) {
			this.path = path;
		}
		public int getColor() {
			return color;
		}
		public void setColor(int color) {
			this.color = color;
		}
		public int getOpacity() {
			return opacity;
		}
		public void setOpacity(int opacity) {
			this.opacity = opacity;
		}
		
		
	}
	public int getPaintStrokeWidth() {
		return paintStrokeWidth;
	}

	public void setPaintStrokeWidth(int paintStrokeWidth) {
		this.paintStrokeWidth = paintStrokeWidth;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
	public void setEraseEnable(){
	
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setColor(Color.TRANSPARENT);
	}
	public void setEraseDisable(){
		// Clears the blend mode and restores the current drawing colour.
		paint.setXfermode(null);
		paint.setColor(color);
	}
	
	public void undo(){
		// On an empty list only the redraw happens.
		if(list != null  && list.size()>0){
			list.remove(list.size()-1);
		}
		invalidate();
	}
	
	 public enum ScalingLogic {
	        CROP, FIT
	    }
	 
	 
	 /**
	  * Only the source rectangle's size is used; the result always starts at 0,0, and the caller
	  * offsets it.
	  */
	 public static Rect getScaledRect(Rect rectSource,int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		return calculateDstRect(rectSource.width(), rectSource.height(), dstWidth, dstHeight, scalingLogic);
	 }
	
	 /**
	  * CROP picks a centred region of the source with the target's aspect ratio. Example: a
	  * 4000x3000 source for a 1000x1000 target has aspect 1.33 > 1, so the width is 3000*1=3000
	  * and left is (4000-3000)/2=500, giving 500,0,3500,3000. FIT returns the whole source.
	  */
	 public static Rect calculateSrcRect(int srcWidth, int srcHeight,int dstWidth, int dstHeight, ScalingLogic scalingLogic){
        Rect rect;
        if (scalingLogic == ScalingLogic.CROP){
            final float srcAspect = (float)srcWidth / (float)srcHeight;
            final float dstAspect = (float)dstWidth / (float)dstHeight;
            if (srcAspect > dstAspect){
                final int srcRectWidth = (int)(srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                rect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            }else{
                final int srcRectHeight = (int)(srcWidth / dstAspect);
                final int scrRectTop = (srcHeight - srcRectHeight) / 2;
                rect = new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
            }
        }else{
            rect = new Rect(0, 0, srcWidth, srcHeight);
        }
		return rect;
    }
	 
	    /**
	     * FIT scales to the limiting side and keeps the aspect ratio. Example: 4000x3000 into
	     * 1080x1500 compares 1.33 > 0.72, so the width is 1080 and the height is 1080/1.33=810.
	     * CROP returns the full destination size.
	     */
	    public static Rect calculateDstRect(int srcWidth, int srcHeight,
	            int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	    {
	        Rect rect;

	        if (scalingLogic == ScalingLogic.FIT)
	        {
	            final float srcAspect = (float)srcWidth / (float)srcHeight;
	            final float dstAspect = (float)dstWidth / (float)dstHeight;

	            if (srcAspect > dstAspect)
	            {
	                rect = new Rect(0, 0, dstWidth, (int)(dstWidth / srcAspect));
	            }
	            else
	            {
	                rect = new Rect(0, 0, (int)(dstHeight * srcAspect), dstHeight);
	            }
	        }
	        else
	        {
	            rect = new Rect(0, 0, dstWidth, dstHeight);
	        }

	        return rect;
	    }

		public Bitmap getBitmap() {
			// The bitmap has the view's size, not the photo's, so its resolution depends on the
			// layout.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			return bitmap;
		}

		public void setPaintStrokeOpacity(int progress) {
			// Inverts the seek value into an alpha, so progress 0 means fully opaque.
			this.opacity = 255- progress;
		}
		
}
