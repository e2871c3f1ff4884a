/*
 * Public class with no fields or methods.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

public class PhotoSelectorUtil {
}
