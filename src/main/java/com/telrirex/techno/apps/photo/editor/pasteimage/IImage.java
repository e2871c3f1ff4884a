package com.telrirex.techno.apps.photo.editor.pasteimage;

/**
 * An entry of an IImageList. Nothing implements it yet, so it declares nothing.
 */
public interface IImage {
}
