/*
 * Turns a main-menu selection into the launch of one editing screen. The selection arrives as a
 * string resource id, the same ids MainMenuScreen lists in its menu. Each matching case builds an
 * explicit Intent for one Activity class from the caller's context. Nothing is kept between calls,
 * so one instance can serve any number of selections.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu;

import android.content.Context;
import android.content.Intent;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment.AdjustmentScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.autolevel.AutoLevelScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.border.BorderScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.effect.EffectScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter.FilterScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.flip.FlipScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.frames.FrameScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.mirror.MirrorScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.negative.NegativeScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.overlay.OverlayScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.paint.PaintScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.photowindow.PhotoWindowScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.sticker.StickerScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.text.TextScreen;

public class MainMenuHandler 
{
	/**
	 * ctx is both the Intent's context and the caller of startActivity. mainMenuId is compared
	 * against resource id values, not menu positions, so the order of menu items does not matter
	 * here.
	 */
	public void startNextScreen(final  Context ctx, final int mainMenuId)
	{
		// Stays null when no case matches, so the call does nothing. For example,
		// R.string.main_menu_erase has no case in this switch.
		Intent in = null;
		switch (mainMenuId) 
		{
		case R.string.main_menu_adjustment:
			in = new Intent(ctx, AdjustmentScreen.class);
			break;
		case R.string.main_menu_border:
			in = new Intent(ctx, BorderScreen.class);
			break;
		case R.string.main_menu_effect:
			in = new Intent(ctx, EffectScreen.class);
			break;
		case R.string.main_menu_flip:
			in = new Intent(ctx, FlipScreen.class);
			break;
			
		case R.string.main_menu_frames:
			in = new Intent(ctx, FrameScreen.class);
			break;
		case R.string.main_menu_overlay:
			in = new Intent(ctx, OverlayScreen.class);
			break;
		case R.string.main_menu_paint:
			in = new Intent(ctx, PaintScreen.class);
			break;
		case R.string.main_menu_sticker:
			in = new Intent(ctx, StickerScreen.class);
			break;
		case R.string.main_menu_text:
			in = new Intent(ctx, TextScreen.class);
			break;
		case R.string.main_menu_auto_level:
			in = new Intent(ctx, AutoLevelScreen.class);
			break;
		case R.string.main_menu_negative:
			in = new Intent(ctx, NegativeScreen.class);
			break;
		case R.string.main_menu_mirror:
			in = new Intent(ctx, MirrorScreen.class);
			break;
		case R.string.main_menu_filter:
			in = new Intent(ctx, FilterScreen.class);
			break;
		case R.string.main_menu_photo_window:
			in = new Intent(ctx, PhotoWindowScreen.class);
			break;
		}
		
		// The Intent carries no extras, so the opened screen gets no image from it.
		// AdjustmentScreen, for one, reads BitmapHandler.bitmapPhoto instead.
		if(in != null)ctx.startActivity(in);
	}
	
	

}
