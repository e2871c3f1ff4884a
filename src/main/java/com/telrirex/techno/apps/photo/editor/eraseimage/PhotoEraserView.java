/*
 * Displays the shared photo from BitmapHandler and erases it along finger paths, with undo and
 * redo. A touch-down starts a Path, and move events extend it. Touch-up stores the path with the
 * current stroke width in pathInfos and clears the redo list. undoErase and redoErase move the
 * last entry between pathInfos and pathInfoRedo. onDraw paints the photo centred, then every
 * stored path and the path in progress with a CLEAR paint; on the software layer set in init, this
 * leaves transparent pixels. getBitmap renders the same drawing into a new bitmap for saving.
 */
package com.telrirex.techno.apps.photo.editor.eraseimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.telrirex.techno.apps.photo.editor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View that shows the photo and erases parts of it along the paths drawn by touch.
 */
@SuppressLint("NewApi")
public class PhotoEraserView extends View {

    /**
     * Holds the stroke in progress. It is null between touch-up and the next touch-down, so move
     * and up events without a preceding down are ignored.
     */
    Path  path = null;
    /** The path redo. */
    private List<ErasePathInfo> pathInfoRedo;

    /** The path undo. */
    private List<ErasePathInfo> pathInfos;

    /** The paint erase. */
    private Paint               paintErase;

    /** The stroke width. */
    private int                 strokeWidth;

    /**
     * Set through setTopBarView; while it is null, the show and hide calls do nothing.
     */
    private View topBar;

    /**
     * Pairs a path with the width it was drawn at, so later slider changes do not resize earlier
     * strokes when they are redrawn.
     */
    private class ErasePathInfo {
        private Path path;
        private int  strokeSize;

        public ErasePathInfo() {
            path = new Path();
        }

        public Path getPath() {
            return path;
        }

        public int getStrokeSize() {
            return strokeSize;
        }

        public void setPath(final Path p) {
            path = p;
        }

        public void setStrokeSize(final int size) {
            strokeSize = size;
        }
    }

    /**
     * Instantiates a new photo eraser view.
     * 
     * @param context
     *            the context
     */
    public PhotoEraserView(final Context context) {
        super(context);
        strokeWidth = 10;
        init();
    }

    /**
     * Instantiates a new photo eraser view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public PhotoEraserView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 10;
        init();
    }

    /**
     * Instantiates a new photo eraser view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public PhotoEraserView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 10;
        init();
    }

    public PhotoEraserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        strokeWidth = 10;
        init();
    }

    private void hideTopBar() {
        if (topBar != null) {
            // Plays the upward animation and hides the bar only when it ends, so the bar stays
            // visible while it slides.
            ViewAnimationUtility.viewScrollDownAnim(getContext(), topBar, R.anim.view_translate_up, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Inits the.
     */
    private void init() {
        // The null check stops the paint and lists from being rebuilt if init runs again. Every
        // constructor sets strokeWidth to 10 first, so the paint starts at that width.
        if (paintErase == null) {
            paintErase = new Paint();
            // CLEAR mode makes every pixel under the stroke fully transparent instead of painting
            // a colour.
            paintErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paintErase.setStyle(Paint.Style.STROKE);
            paintErase.setStrokeWidth(strokeWidth);
            pathInfos = new ArrayList<>();
            pathInfoRedo = new ArrayList<>();
        }
        // turn off hardware acceleration
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void showTopBar() {
        if (topBar != null) {
            ViewAnimationUtility.viewScrollDownAnim(getContext(), topBar, R.anim.view_translate_down, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The bar is made visible as the slide-down starts, so the animation can be
                    // seen.
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Gets the bitmap.
     * 
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        // The bitmap takes the view's size, and createBitmap rejects a zero width or height, so
        // the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw runs onDraw into this canvas, so erased areas come out transparent in the ARGB_8888
        // result.
        draw(canvas);
        return bitmap;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
    	// bitmapPhoto must be set before the first draw. For example, a 300x200 photo in a
    	// 500-wide view grows in steps of 10 until its width reaches 450, giving 450x350. Both
    	// sides gain the same amount, so the aspect ratio changes. A photo already at least width
    	// minus 50 wide keeps its size.
    	int scaledW=BitmapHandler.bitmapPhoto.getWidth();
    	int scaledH=BitmapHandler.bitmapPhoto.getHeight();
    	if(scaledW<(this.getWidth()-50))
    	{
	    	while(scaledW<(this.getWidth()-50))
	    	{
	    		scaledW+=10;
	    		scaledH+=10;
	        }
    	}
    	Bitmap bitmap=BitmapHandler.bitmapPhoto;
    	// The scaled copy replaces the shared bitmap, so each later draw starts from the previous
    	// result.
    	BitmapHandler.bitmapPhoto = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);

        if(BitmapHandler.bitmapPhoto!=null){
        	// Centres the photo; a photo larger than the view gets negative offsets and is clipped
        	// on both sides.
        	canvas.drawBitmap(BitmapHandler.bitmapPhoto, ((this.getWidth()-scaledW)/2), ((this.getHeight()-scaledH)/2), null);
        }
        Iterator<ErasePathInfo> iterator = pathInfos.iterator();
        while (iterator.hasNext()) {
            final ErasePathInfo pathInfo = iterator.next();
            paintErase.setStrokeWidth(pathInfo.getStrokeSize());
            canvas.drawPath(pathInfo.getPath(), paintErase);
        }
        if(path!=null){
        	// The path in progress uses the current slider width, so the stroke shows while it is
        	// being drawn.
        	paintErase.setStrokeWidth(strokeWidth);
        	canvas.drawPath(path, paintErase);
        }
        super.onDraw(canvas);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                hideTopBar();
                break;
            case MotionEvent.ACTION_MOVE:
                if(path!=null){
                	path.lineTo(event.getX(), event.getY());
                }
                
                break;
            case MotionEvent.ACTION_UP:
                if(path!=null){
                	final ErasePathInfo erasePathInfo = new ErasePathInfo();
                    erasePathInfo.setPath(path);
                    erasePathInfo.setStrokeSize(strokeWidth);
                    // A new stroke clears the redo list. For example, after strokes A and B and
                    // one undo, drawing C leaves A and C with nothing to redo.
                    pathInfos.add(erasePathInfo);
                    if(pathInfoRedo!=null){
                    	pathInfoRedo.clear();
                    }
                    
                    path=null;
                }
                showTopBar();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * View redo erase path.
     */
    public void redoErase() {
        if (pathInfos == null) {
            pathInfos = new ArrayList<>();
        }
        if (pathInfoRedo != null && pathInfoRedo.size() > 0) {
            // Moves the newest undone path back on top. For example, pathInfos [A] with redo [B]
            // becomes [A, B] with an empty redo list. With an empty redo list nothing changes, but
            // the view still redraws.
            pathInfos.add(pathInfoRedo.get(pathInfoRedo.size() - 1));
            pathInfoRedo.remove(pathInfoRedo.size() - 1);
        }
        invalidate();
    }

    /**
     * Sets the stroke width.
     * 
     * @param progress
     *            the new stroke width
     */
    public void setStrokeWidth(final int progress) {
        strokeWidth = progress;
        paintErase.setStrokeWidth(strokeWidth);
    }

    public void setTopBarView(View topBar) {
        this.topBar = topBar;
    }

    /**
     * Undo erase path.
     */
    public void undoErase() {
        if (pathInfoRedo == null) {
            pathInfoRedo = new ArrayList<>();
        }
        if (pathInfos != null && pathInfos.size() > 0) {
            // Moves the newest stroke to the redo list, so repeated undos can be redone in reverse
            // order.
            pathInfoRedo.add(pathInfos.get(pathInfos.size() - 1));
            pathInfos.remove(pathInfos.size() - 1);
        }
        invalidate();
    }
}
