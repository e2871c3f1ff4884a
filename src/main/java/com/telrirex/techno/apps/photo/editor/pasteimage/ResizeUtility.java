/*
 * Computes where a source rectangle lands inside a destination area of given width and height. The
 * result is either scaled to fit by aspect ratio or stretched to the full area, and is always
 * centered in it.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.graphics.Rect;

public class ResizeUtility {
    
    public static Rect getScaledRect(Rect rectSource, int dstWidth, int dstHeight, boolean isScaleUp, boolean isFit) {
        Rect dstRect = new Rect();
        if(isScaleUp)
        {
            if(isFit)
            {
                dstRect = calculateDstRect(rectSource.width(),rectSource.height(),dstWidth, dstHeight);
            }
            else
            {
                dstRect = new Rect(0, 0, dstWidth, dstHeight);
            }
        }
        else
        {
            // Without scale-up, a source smaller than the destination in both dimensions keeps its
            // own size; for example, 100 by 50 in 400 by 300 ends at left 150, top 125.
            if(dstWidth > rectSource.width() && dstHeight > rectSource.height()){
                dstRect.set(rectSource.left, rectSource.top, rectSource.right, rectSource.bottom);
            }else if(isFit){
                dstRect = calculateDstRect(rectSource.width(),rectSource.height(),dstWidth, dstHeight);
            }else{
                dstRect = new Rect(0, 0, dstWidth, dstHeight);
            }
        }
        dstRect.offsetTo((dstWidth - dstRect.width()) / 2, (dstHeight - dstRect.height()) / 2);
        return dstRect;
    }
    
    public static Rect calculateDstRect(int srcWidth,int srcHeight,int dstWidth, int dstHeight)
    {
        // With a zero source height and positive width, float division makes srcAspect infinite,
        // so the first branch returns height 0 instead of throwing.
        float srcAspect = (float)srcWidth / (float)srcHeight;
        float dstAspect = (float)dstWidth / (float)dstHeight;

        // A source wider than the target fills the width, otherwise it fills the height; for
        // example, 400 by 200 into 300 by 300 gives 300 by 150, later centered at top 75.
        if (srcAspect > dstAspect) {
            return  new Rect(0, 0, dstWidth, (int)(dstWidth / srcAspect));
        } else {
            return new Rect(0, 0, (int)(dstHeight * srcAspect), dstHeight );
        }
    }
}
