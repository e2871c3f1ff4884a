/*
 * Builds a row of menu items from an array of string resource IDs and reports taps to a
 * MainMenuSelectListener. Each item's TextView shows the string and takes that same resource ID as
 * its view ID, so the click handler passes the ID back as the choice. The two loaders differ only
 * in the item layout and the TextView they look up. Both reset the shared menuTextViews list but
 * append to the given layout rather than replacing its children.
 */
package com.telrirex.techno.apps.photo.editor.editimage.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.editimage.mainmenu.MainMenuSelectListener;

import java.util.ArrayList;

public class UIEffectMenu {
	/**
	 * Holds only the TextViews from the most recent load call, because each loader clears it
	 * first.
	 */
	public static ArrayList<TextView> menuTextViews = new ArrayList<TextView>();
	public static void loadTextMenu(final Context context,LinearLayout layout,int arrMenu[],final MainMenuSelectListener listener){
		menuTextViews.clear();
		for(int i=0;i<arrMenu.length;i++){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The item is inflated without a parent, so addView gives it default layout params.
			View itemLayout = inflater.inflate(R.layout.pe_layout_bottom_bar_for_effect, null);
			final TextView tvTemp = (TextView) itemLayout.findViewById(R.id.textview_main_menu);
			tvTemp.setText(context.getString(arrMenu[i]));
			tvTemp.setId(arrMenu[i]);
			tvTemp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					listener.onMainMenuSelected(tvTemp.getId());
				}
			});
			menuTextViews.add(tvTemp);
			layout.addView(itemLayout);
		}
	}
	public static void loadImageMenu(final Context context,LinearLayout layout,int arrMenu[],final MainMenuSelectListener listener){
		menuTextViews.clear();
		for(int i=0;i<arrMenu.length;i++){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemLayout = inflater.inflate(R.layout.pe_menu_layout, null);
			final TextView tvTemp = (TextView) itemLayout.findViewById(R.id.textview_menu);
			tvTemp.setText(context.getString(arrMenu[i]));
			tvTemp.setId(arrMenu[i]);
			tvTemp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					listener.onMainMenuSelected(tvTemp.getId());
				}
			});
			menuTextViews.add(tvTemp);
			layout.addView(itemLayout);
		}
	}
}
