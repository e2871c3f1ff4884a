package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Text rendered into a bitmap; it moves, scales, turns, draws and hit-tests as an ImageObject.
 */
public class TextObject extends ImageObject {

    public TextObject(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    /**
     * Centres the text at (x, y), keeping its angle, scaled to fit inside the given bounds.
     */
    public void load(Resources res, float x, float y, RectF rotatedBounds) {
        float scale = Math.min(rotatedBounds.width() / getBitmap().getWidth(),
                rotatedBounds.height() / getBitmap().getHeight());
        setPos(x, y, scale, scale, getAngle());
    }
}
