/*
 * Callback that receives the resource id of a chosen menu entry.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu;

public interface MainMenuSelectListener 
{
	void onMainMenuSelected(int menuId);
}
