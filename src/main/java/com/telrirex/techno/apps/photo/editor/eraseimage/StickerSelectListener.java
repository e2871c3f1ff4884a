package com.telrirex.techno.apps.photo.editor.eraseimage;

import java.io.File;

/**
 * Callback fired with the file of the sticker the user picked.
 */
public interface StickerSelectListener {

    /**
     * on image sticker selected
     * 
     * @param sticker
     *            the selected sticker file
     */
    void onImageStickerSelected(final File sticker);
}
