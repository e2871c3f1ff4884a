/*
 * Callback that receives the integer code of the effect the user chose.
 */
package com.telrirex.techno.apps.photo.editor.editimage.util;

public interface EffectSelectListener {
    
    /**
     * Effect select.
     */
    void onEffectSelected(final int effect);
}
