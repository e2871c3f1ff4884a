/*
 * Callback for a chosen adjustment entry, identified by resource id.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment;

public interface AdjustmentSelectListener 
{
	void onAdjustmentSelected(int menuId);
}
