package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bitmap placed on StickerView: its centre, its scale on each axis and its rotation (radians,
 * clockwise on screen) about that centre. The list position ties it to its Layer.
 */
public class ImageObject {

    /** Smallest side, in dp, a pinch may shrink an object to, so it can still be grabbed. */
    private static final float MIN_SIZE_DP = 20;

    private Bitmap bitmap;
    private final float minSize;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private float centerX, centerY;
    private float scaleX = 1, scaleY = 1;
    private float angle;
    private int position;

    public ImageObject(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        minSize = MIN_SIZE_DP * res.getDisplayMetrics().density;
    }

    /**
     * Centres the object at (size[0], size[1]), the middle of a view twice that size, unturned.
     * An object larger than that view is shrunk to fit it; a smaller one keeps scale 1.
     */
    public void load(Resources res, int[] size) {
        float scale = 1;
        if (size[0] > 0 && size[1] > 0) {
            scale = Math.min(1, Math.min(2f * size[0] / bitmap.getWidth(), 2f * size[1] / bitmap.getHeight()));
        }
        setPos(size[0], size[1], scale, scale, 0);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }

    /**
     * True when (x, y), taken back through the rotation and scale about the centre, falls inside
     * the bitmap.
     */
    public boolean containsPoint(float x, float y) {
        float dx = x - centerX, dy = y - centerY;
        double cos = Math.cos(-angle), sin = Math.sin(-angle);
        double localX = (dx * cos - dy * sin) / scaleX;
        double localY = (dx * sin + dy * cos) / scaleY;
        return Math.abs(localX) <= bitmap.getWidth() / 2f && Math.abs(localY) <= bitmap.getHeight() / 2f;
    }

    /**
     * Takes the centre always, both scales from scaleX/scaleY when updateScaleXY is set, else
     * both from scale when updateScale is set, and the angle when updateAngle is set. Refused
     * (false, nothing changed) when it would shrink a side below the minimum size.
     */
    public boolean setPos(PositionAndScale pos) {
        float newScaleX = pos.updateScaleXY ? pos.scaleX : pos.updateScale ? pos.scale : scaleX;
        float newScaleY = pos.updateScaleXY ? pos.scaleY : pos.updateScale ? pos.scale : scaleY;
        float newAngle = pos.updateAngle ? pos.angle : angle;
        return setPos(pos.xOff, pos.yOff, newScaleX, newScaleY, newAngle);
    }

    protected boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        if ((bitmap.getWidth() * scaleX < minSize && scaleX < this.scaleX)
                || (bitmap.getHeight() * scaleY < minSize && scaleY < this.scaleY)) {
            return false;
        }
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        return true;
    }

    /** Every object made through the constructor is a sticker. */
    public boolean isSticker() {
        return true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Replaces the picture; centre, scale and angle stay, so it stays centred where it was. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Centre, uniform scale, per-axis scales and angle (radians) of an object, with flags telling
     * which of the scale and angle values are to be used.
     */
    public static class PositionAndScale {
        float xOff, yOff, scale, scaleX, scaleY, angle;
        boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }
    }
}
