/*
 * Shows a background bitmap scaled to fit and centered, then draws a stack of image and text
 * stickers, freehand strokes and optional touch markers over it. Touches go to a CustomTouch
 * controller, which calls back into this view to hit-test, read and write each sticker's position,
 * scale and angle, and to report long presses. When drawing mode is on, touches go to a
 * DrawingHandler instead, and that handler exists only after setBitmap. A long press opens a
 * dialog whose buttons either delete the sticker or run an image effect on a background task that
 * replaces the sticker's bitmap.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.telrirex.techno.apps.photo.editor.R;

import java.util.ArrayList;

public class StickerView extends View implements CustomTouch.CommonListener {

    /**
     * Receives every touch while drawing mode is off and calls the CommonListener methods below.
     */
    private CustomTouch multiTouchController;
    /**
     * Copy of the latest touch, set in selectObject and setPositionAndScale; printOnScreen reads
     * it to draw the touch markers.
     */
    private CustomTouch.PointInfo currTouchPoint;

    private Rect rectSource;
    private Rect rectDest;

    private boolean mShowDebugInfo;

    /**
     * Holds ImageObject and TextObject entries in draw order: later entries are drawn later, so
     * they sit on top, and hit-testing walks from the end for that reason.
     */
    private ArrayList<Object> mImages;
    private ArrayList<Layer> mLayers;

    private Paint mPaint;
    /**
     * Bit flags tested with & in getPositionAndScale: bit 1 allows rotation, bit 2 switches from
     * uniform scale to separate x and y scale.
     */
    private static final int UI_MODE_ROTATE = 1, UI_MODE_ANISOTROPIC_SCALE = 2;

    /**
     * Cycled by trackballClicked through 1, 2, 0, 1 ...: mode 1 is uniform scale with rotation,
     * mode 2 is x/y scale without rotation, mode 0 is uniform scale only.
     */
    private int mUIMode;

    private Bitmap mbitmap;

    private ClickListener mListener;

    private boolean isDrawingMode;
    /**
     * Null until setBitmap; stroke methods check for null, but getDrawingColor and setDrawingColor
     * do not.
     */
    DrawingHandler drawingHandler;

    public boolean isDrawingMode() {
        return isDrawingMode;
    }

    public void setDrawingMode(boolean isDrawingMode) {
        this.isDrawingMode = isDrawingMode;
    }

    /**
     * Static and rewritten by every constructor, so it holds the context of the most recently
     * built view.
     */
    public static Context context;

    public enum ScalingLogic {
        CROP,
        FIT
    }

    /**
     * Only this constructor sets a black background; views built from XML attributes keep their
     * default.
     */
    public StickerView(Context context) {
        this(context, null);
        StickerView.context = context;
        setBackgroundColor(Color.BLACK);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        StickerView.context = context;
    }

    /**
     * Every constructor ends up here; the view starts in rotate mode with touch markers shown and
     * drawing mode off.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StickerView.context = context;
        mLayers = new ArrayList<Layer>();
        mImages = new ArrayList<Object>();
        multiTouchController = new CustomTouch(this);
        currTouchPoint = new CustomTouch.PointInfo();
        mShowDebugInfo = true;
        mUIMode = UI_MODE_ROTATE;
        mPaint = new Paint();
        isDrawingMode = false;
    }

    /**
     * Creates a new DrawingHandler on each call, replacing any earlier one.
     */
    public void setBitmap(Bitmap bitmap) {
        drawingHandler = new DrawingHandler();
        mbitmap = bitmap;
    }

    public void init(Object img) {

        if (img instanceof ImageObject || img instanceof TextObject) {
            mImages.add(img);
        } else {
            Layer l = new Layer();
            for (int i = 0; i < mImages.size(); i++) {
                if (((ImageObject) mImages.get(i)).isSticker() || mImages.size() == i + 1) {
                    mImages.add(i, img);
                    break;
                }
            }

            if (mImages.size() == 0)
                mImages.add(img);

            l.setPosition(getLayers().size() == 0 ? 0 : getLayers().size() - 1);
            l.setThumb(Bitmap.createScaledBitmap(((ImageObject) img).getBitmap(), 50, 50, true));
            getLayers().add(l);
        }
    }

    /**
     * For a non-sticker, finds the first entry that is a sticker or is last, and loads the entry
     * just before it, or that entry itself at index 0. For [background, s1, s2] with s1 a sticker,
     * index 1 matches and the background at index 0 is loaded. For a sticker, only the last entry
     * is loaded, and only if it is an ImageObject.
     */
    public void loadImages(Context context, boolean isSticker, int[] size) {
        Resources res = context.getResources();
        final int imageCount = mImages.size();
        if (!isSticker) {
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i) instanceof ImageObject) {
                    if (((ImageObject) mImages.get(i)).isSticker() || mImages.size() == i + 1) {
                        (i != 0 ? ((ImageObject) mImages.get(i - 1)) : ((ImageObject) mImages.get(i)))
                                .load(res, size);
                        break;
                    }
                } else {
                    if (((TextObject) mImages.get(i)).isSticker() || mImages.size() == i + 1) {
                        (i != 0 ? ((ImageObject) mImages.get(i - 1)) : ((ImageObject) mImages.get(i)))
                                .load(res, size);
                        break;

                    }
                }

            }
        } else {
            if (mImages.get(imageCount - 1) instanceof ImageObject) {
                ((ImageObject) mImages.get(imageCount - 1)).load(res, size);
            }
        }
    }

    /**
     * Loads only the last entry, and only when it is a TextObject, passing the current position
     * and rotated bounds through.
     */
    public void loadImages(Context context, float mCurrentX, float mCurrentY, RectF mRotatedBounds) {
        Resources res = context.getResources();
        final int imageCount = mImages.size();
        if (mImages.get(imageCount - 1) instanceof TextObject) {
            ((TextObject) mImages.get(imageCount - 1)).load(res, mCurrentX, mCurrentY, mRotatedBounds);
        }
    }

    /**
     * @return mImages.size()
     * @deprecated use getLayersCount();
     */
    @Deprecated
    public int getStickersCount() {
        return mImages.size();
    }

    public int getLayersCount() {
        return mLayers.size();
    }

    /**
     * Stores the listener that onLongClick calls after opening its dialog; it takes a
     * ClickListener, so it overloads the View method rather than replacing it.
     */
    public void setOnLongClickListener(final ClickListener l) {
        mListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The destination is sized with FIT and then centered. A 1000x500 bitmap in an 800x800
        // view has aspect 2 > 1, so it becomes 800x400 and is offset to (0, 200).
        if (mbitmap != null) {
            rectSource = new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight());
            rectDest = getScaledRect(rectSource, getWidth(), getHeight(), ScalingLogic.FIT);
            rectDest.offsetTo((getWidth() - rectDest.width()) / 2, (getHeight() - rectDest.height()) / 2);
            canvas.drawBitmap(mbitmap, null, rectDest, null);
        }
        // Stickers draw in list order, then strokes over them, then the debug markers last.
        final int length = mImages.size();
        for (int i = 0; i < length; i++) {
            if (mImages.get(i) instanceof TextObject)
                ((TextObject) mImages.get(i)).draw(canvas);
            else
                ((ImageObject) mImages.get(i)).draw(canvas);
        }
        if (drawingHandler != null)
            drawingHandler.draw(canvas);
        if (mShowDebugInfo) {
            printOnScreen(canvas);
        }
    }

    /**
     * Steps to the next mode, wrapping after UI_MODE_ANISOTROPIC_SCALE; the redraw picks up the
     * change.
     */
    public void trackballClicked() {
        mUIMode = (mUIMode + 1) % (UI_MODE_ANISOTROPIC_SCALE + 1);
        invalidate();
    }

    /**
     * Draws a circle for each of at most two touch points, with radius pressure*40 (pressure 0.5
     * gives 20 px), and joins them with a line when there are two.
     */
    private void printOnScreen(Canvas canvas) {
        // Print debug info on screen
        if (currTouchPoint.isDown()) {
            mPaint.setColor(Color.GREEN);
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            float[] xs = currTouchPoint.getXs();
            float[] ys = currTouchPoint.getYs();
            float[] pressures = currTouchPoint.getPressures();
            int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
            for (int i = 0; i < numPoints; i++) {
                float radius = pressures[i] * 20.f * 2;
                canvas.drawCircle(xs[i], ys[i], radius, mPaint);
            }
            if (numPoints == 2) {
                mPaint.setStrokeWidth(2);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
            }
        }
    }

    /**
     * Scales only the source's width and height; the result sits at the origin and the caller
     * moves it.
     */
    public static Rect getScaledRect(
            Rect rectSource,
            int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {
        return calculateDstRect(
                rectSource.width(), rectSource.height(),
                dstWidth, dstHeight, scalingLogic);
    }

    /**
     * CROP returns the centered part of the source that matches the destination aspect. A 1000x500
     * source for a 500x500 destination has srcAspect 2 > 1, so the width is 500, the left edge is
     * 250, and the result is Rect(250, 0, 750, 500). FIT returns the whole source.
     */
    public static Rect calculateSrcRect(
            int srcWidth, int srcHeight,
            int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int scrRectTop = (srcHeight - srcRectHeight) / 2;
                return new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
            }
        } else {
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    /**
     * FIT keeps the source aspect and fills the limiting side: a wider source fills dstWidth,
     * anything else fills dstHeight. CROP returns the full destination size.
     */
    public static Rect calculateDstRect(
            int srcWidth, int srcHeight,
            int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

    /**
     * With drawing mode off, the controller's answer is returned; if the controller throws, the
     * stack trace is printed and the event falls through to the drawing handler. Otherwise the
     * event goes to the handler, the view redraws, and true is returned, with any exception
     * discarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!isDrawingMode) {
                try {
                    return multiTouchController.onTouchEvent(event);
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
            if (drawingHandler != null)
                drawingHandler.handleFreeHandDrawing(event);
            invalidate();
        } catch (Exception e) {

        }
        return true;
    }

    // Get the image that is under the single-touch point, or null if no image is under the touch point
    @Override
    public Object getDraggableObjectAtPoint(CustomTouch.PointInfo touchPoint) {
        float x = touchPoint.getX(), y = touchPoint.getY();
        final int length = mImages.size();
        for (int i = length - 1; i >= 0; i--) {
            Object image = mImages.get(i);
            if (image instanceof TextObject) {
                if (((TextObject) image).containsPoint(x, y)) return image;
            } else if (image instanceof ImageObject) {
                if (((ImageObject) image).containsPoint(x, y)) return image;
            }
        }
        return null;
    }

    /**
     * Only records the touch for the markers and redraws; the object argument is not used here.
     */
    @Override
    public void selectObject(Object img, CustomTouch.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        invalidate();
    }

    /**
     * Derives the controller's flags from mUIMode; any non-TextObject is cast to ImageObject. In
     * mode 2, uniform scale and rotation are off and x/y scale is on; the uniform scale offered is
     * the mean of scaleX and scaleY.
     */
    @Override
    public void getPositionAndScale(Object img, ImageObject.PositionAndScale objPosAndScaleOut) {
        if (img instanceof TextObject) {
            TextObject image = (TextObject) img;
            objPosAndScaleOut.set(image.getCenterX(), image.getCenterY(),
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                    (image.getScaleX() + image.getScaleY()) / 2.0f,
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                    image.getScaleX(), image.getScaleY(),
                    (mUIMode & UI_MODE_ROTATE) != 0,
                    image.getAngle());
        } else {
            ImageObject image = (ImageObject) img;
            objPosAndScaleOut.set(image.getCenterX(), image.getCenterY(),
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                    (image.getScaleX() + image.getScaleY()) / 2.0f,
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                    image.getScaleX(), image.getScaleY(),
                    (mUIMode & UI_MODE_ROTATE) != 0,
                    image.getAngle());
        }
    }

    /**
     * The object decides whether to accept the new values; the view redraws only when it does, and
     * the result goes back to the controller.
     */
    @Override
    public boolean setPositionAndScale(Object img,
                                             ImageObject.PositionAndScale newImgPosAndScale, CustomTouch.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        boolean ok = (img instanceof ImageObject) ? ((ImageObject) img).setPos(newImgPosAndScale) : ((TextObject) img).setPos(newImgPosAndScale);
        if (ok) {
            invalidate();
        }
        return ok;
    }

    public interface ClickListener {
        void onClickListener(Object img, CustomTouch.PointInfo touchPoint);
    }

    @Override
    public void onLongClick(Object img, CustomTouch.PointInfo touchPoint) {
        // Requires an Activity context. The object must be an ImageObject. A listener set
        // through setOnLongClickListener, if any, is told after the dialog opens.
        doubleClickDialog((Activity)getContext(), (ImageObject) img);
        if (mListener != null)
            mListener.onClickListener(img, touchPoint);
    }

    /**
     * Moves the object to index to, then renumbers the first layerCount entries so that each
     * ImageObject and Layer position equals its index. Moving C to 0 in [A, B, C] gives [C, A, B]
     * with positions 0, 1, 2.
     */
    public void rearrange(int from, int to, ImageObject currentObject) {

        mImages.remove(currentObject);
        mImages.add(to, currentObject);
        for (int i = 0; i < getLayers().size(); i++) {
            ((ImageObject) mImages.get(i)).setPosition(i);
            getLayers().get(i).setPosition(i);
        }
        invalidate();
    }

    /**
     * Removes the object from the draw list, then removes from the layer list the entry at the
     * index equal to the object's position when a layer with that position is found. Positions of
     * the remaining layers are not renumbered here.
     */
    public void delete(ImageObject currentObject) {
        Log.e("View", "******delete********");
        mImages.remove(currentObject);

        Log.e("View", "removed from stickers also!");
        for (int i = 0; i < getLayers().size(); i++) {
            if (getLayers().get(i).getPosition() == currentObject.getPosition()) {
                getLayers().remove(currentObject.getPosition());
                Log.e("View", "removed from layers also!");
            }
        }

        invalidate();
    }

    public Bitmap getBitmap() {
        return mbitmap;
    }

    public ArrayList<Object> getImages() {
        return mImages;
    }


    public ArrayList<Layer> getLayers() {
        return mLayers;
    }

    public void setLayers(ArrayList<Layer> mLayers) {
        this.mLayers = mLayers;
    }

    /**
     * Needs a bitmap set through setBitmap, since it reads its size directly.
     */
    public int[] getSavedImageDimension() {
        return new int[] {mbitmap.getWidth(), mbitmap.getHeight()};
    }

    public int[] getViewDimension() {
        return new int[] {getWidth(), getHeight()};
    }

    /**
     * Drops the background reference before the superclass detaches; afterwards onDraw skips the
     * background until setBitmap is called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mbitmap != null)
            mbitmap = null;
        System.gc();
        super.onDetachedFromWindow();
    }

    /**
     * Renders the whole view at its current size into a new ARGB_4444 bitmap, including strokes
     * and, when enabled, touch markers. The view must be laid out, since a zero width or height
     * makes createBitmap throw.
     */
    public Bitmap getBitmapForSave() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);
        this.draw(c);
        return bitmap;
    }

    /**
     * Not cancelable, so the user must pick Delete or Cancel; Delete removes the sticker through
     * delete.
     */
    public void showStickerDeleteDialog(Context context, final ImageObject imageObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("What would you like to do?");
        builder.setCancelable(false);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                delete(imageObject);
                invalidate();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Inflates a layout with an effect spinner and Apply, Cancel and Delete buttons. Each button
     * listener holds the dialog so it can dismiss it; the dialog cannot be cancelled by back or by
     * tapping outside.
     */
    public void doubleClickDialog(Activity context, ImageObject object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("What would you like to do ? ");
        // Get the layout inflater
        LayoutInflater inflater = context.getLayoutInflater();
        builder.setCancelable(false);
        View layout = inflater.inflate(R.layout.layout_double_click, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        Button buttonApply = (Button) layout.findViewById(R.id.button_apply);
        Button buttonCancel = (Button) layout.findViewById(R.id.button_cancel);
        Button buttonDelete = (Button) layout.findViewById(R.id.button_delete);
        Spinner spinnerEffects = (Spinner) layout.findViewById(R.id.spinner_effects);
        buttonApply.setOnClickListener(new ApplyClickListener(spinnerEffects, object, dialog));
        buttonCancel.setOnClickListener(new CancelClickListener(dialog));
        buttonDelete.setOnClickListener(new DeleteClickListener(object, dialog));
        dialog.show();
    }

    /**
     * Runs the effect on the object's current bitmap in an EffectTask; which comes from the
     * spinner's selected item id.
     */
    private void apllyEffect(ImageObject object, int which) {
        EffectTask effectTask = new EffectTask(which, object);
        effectTask.execute(object.getBitmap());
    }

    /**
     * Does the same as the Delete button of showStickerDeleteDialog, but for the custom layout
     * dialog.
     */
    class DeleteClickListener implements View.OnClickListener {
        private final ImageObject imageObject;
        private final AlertDialog alertDialog;

        DeleteClickListener(final ImageObject imageObject, AlertDialog alertDialog) {
            this.imageObject = imageObject;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            delete(imageObject);
            invalidate();
            alertDialog.dismiss();
        }
    }

    /**
     * The selected item id, cast to int, picks the effect index. If starting the effect throws,
     * the exception is discarded and the dialog stays open, because dismiss is skipped.
     */
    class ApplyClickListener implements View.OnClickListener {
        private final Spinner spinnerEffects;
        private final ImageObject imageObject;
        private final AlertDialog alertDialog;

        ApplyClickListener(Spinner spinnerEffects, ImageObject object, AlertDialog alertDialog) {
            this.spinnerEffects = spinnerEffects;
            this.imageObject = object;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            try {
                apllyEffect(imageObject, (int) spinnerEffects.getSelectedItemId());
                alertDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    class CancelClickListener implements View.OnClickListener {
        private final AlertDialog alertDialog;

        CancelClickListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    }

    /**
     * Ignored until setBitmap has created the drawing handler.
     */
    public void setStrokeWidth(int progress) {
        if (drawingHandler != null)
            drawingHandler.setDrawingStrokeWidth(progress);
    }


    /**
     * Undo and redo act on the handler's strokes and redraw; without a handler they do nothing.
     */
    public void undoErase() {
        if (drawingHandler != null) {
            drawingHandler.undoDrawing();
            invalidate();
        }
    }

    public void redoErase() {
        if (drawingHandler != null) {
            drawingHandler.redoDrawing();
            invalidate();
        }
    }

    /**
     * The progress dialog opens on the UI thread, the effect runs off it, and onPostExecute closes
     * the dialog and swaps the bitmap back on the UI thread.
     */
    class EffectTask extends AsyncTask<Bitmap, Integer, Bitmap> {


        private final int effectIndex;
        private final ImageObject imageObject;
        ProgressDialog dialog;

        EffectTask(int index, ImageObject imageObject) {
            this.effectIndex = index;
            this.imageObject = imageObject;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Processing...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // An index outside 0..3 returns null, and onPostExecute then keeps the old bitmap.
            Bitmap bitmap = null;
            switch (effectIndex) {
                case 0:
                    bitmap = EffectUtil.applyGreyscaleEffect(params[0]);
                    break;
                case 1:
                    bitmap = EffectUtil.applyInvertEffect(params[0]);
                    break;
                case 2:
                    bitmap = EffectUtil.applyGaussianBlurEffect(params[0]);
                    break;
                case 3:
                    bitmap = EffectUtil.applyReflection(params[0]);
                    break;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            dialog.dismiss();
            if(result !=null)
            imageObject.setBitmap(result);
            invalidate();
            super.onPostExecute(result);
        }
    }

    /**
     * Requires setBitmap to have been called; drawingHandler is used without a null check here and
     * in setDrawingColor.
     */
    public int getDrawingColor() {
        return drawingHandler.getDrawColor();
    }

    public void setDrawingColor(int drawColor) {
        drawingHandler.setDrawColor(drawColor);
    }
}
