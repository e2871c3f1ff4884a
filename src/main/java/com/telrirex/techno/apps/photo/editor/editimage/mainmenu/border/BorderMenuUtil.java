/*
 * Fills a horizontal strip with one 60x60 pixel thumbnail per drawable id and reports the drawable
 * id of a tapped thumbnail to the EffectSelectListener.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.border;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.techno.apps.photo.editor.editimage.util.EffectSelectListener;

public class BorderMenuUtil {

	/**
	 * Load the texture list on scrollview
	 * @param context
	 * @param layout
	 * @param texture
	 * @param listener
	 */
	public void loadBorderTexture(Context context,LinearLayout layout,int[] texture,EffectSelectListener listener){
		
		for (int i = 0; i < texture.length; i++) {
		       ImageView shapeImage = new ImageView(context);
		       LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(60, 60);
		       param.gravity = Gravity.CENTER_VERTICAL;
		       param.leftMargin=5;
		       shapeImage.setLayoutParams(param);
		       // The view id is the drawable resource id, which the click listener sends back. The
		       // tag holds the list position.
		       shapeImage.setId(texture[i]);
		       shapeImage.setTag(i);
		       shapeImage.setImageResource(texture[i]);
		       shapeImage.setOnClickListener(new ShapeClickListener(listener,shapeImage));
		       layout.addView(shapeImage);
		}
		
	}
	
	class ShapeClickListener implements View.OnClickListener{
		private final EffectSelectListener listener;
		private final ImageView shapeImage ;
		
		ShapeClickListener(EffectSelectListener listener,ImageView shapeImage){
			this.listener=listener;
			this.shapeImage=shapeImage;
		}
		@Override
		public void onClick(View v) {
			// Sends the drawable id, not the index, so callers compare it against R.drawable
			// values.
			listener.onEffectSelected(shapeImage.getId());
		}
		
	}
	
}
