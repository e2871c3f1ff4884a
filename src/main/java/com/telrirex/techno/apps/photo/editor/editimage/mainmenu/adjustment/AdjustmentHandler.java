/*
 * Maps a menu resource id to an editing Activity and starts it from the given context, the same
 * way MainMenuHandler does. The set of ids differs: this switch also routes
 * R.string.main_menu_erase to EraseScreen but has no case for main_menu_photo_window, so that id
 * starts nothing here. Each call is independent and keeps no state.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.adjustment;

import android.content.Context;
import android.content.Intent;

import com.telrirex.techno.apps.photo.editor.R;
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
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.sticker.StickerScreen;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.text.TextScreen;
import com.telrirex.techno.apps.photo.editor.eraseimage.EraseScreen;

public class AdjustmentHandler 
{
	/**
	 * Ids are matched by value, so whichever menu supplies them must use these same R.string
	 * constants. An unmatched id leaves the Intent null.
	 */
	public void startNextScreen(final  Context ctx, final int mainMenuId)
	{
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
		case R.string.main_menu_erase:
			in = new Intent(ctx, EraseScreen.class);
			break;
		}
		
		// The explicit Intent carries no extras, so the started screen has to find the image
		// elsewhere, such as in BitmapHandler.
		if(in != null)ctx.startActivity(in);
	}

}
