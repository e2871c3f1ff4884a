/*
 * Maps a numeric filter index to one fixed ImageFilters call with hard-coded arguments and returns
 * the new bitmap. FilterMenuUtil runs it on the shared thumbnail to draw the menu previews, and
 * FilterScreen runs it on the full photo when an entry is chosen. Both callers pass the same
 * index, so a preview and its full-size result always come from the same case.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telrirex.techno.apps.photo.editor.pasteimage.ImageFilters;

public class FilterHandler {
	
	/**
	 * Indices 0 through 22 each select one effect. Any other index matches no case and the method
	 * returns null, which both callers treat as nothing to show. The input bitmap goes straight to
	 * ImageFilters, so whether it is copied or changed depends on that class.
	 */
	public static Bitmap applyFilter(int index, Bitmap bitmapFilter) {
		
		Bitmap bitmapNew = null;
		
		switch (index) {
		  
		// Several effects share one ImageFilters method and differ only by argument. Reordering
		// the cases changes which preview and which full-size result a menu position produces.
		case 0:
		  bitmapNew = ImageFilters.applyBoostEffect(bitmapFilter, 3, 67);
		  break;
		  
		case 1:
		  bitmapNew = ImageFilters.applyBrightnessEffect(bitmapFilter, 80);
		  break;
		  
		case 2:
		  bitmapNew = ImageFilters.applyHueFilter(bitmapFilter, 2);
		  break;
		  
		case 3:
		  bitmapNew = ImageFilters.applyInvertEffect(bitmapFilter);
		  break;
		  
		case 4:
		  bitmapNew = ImageFilters
		    .applyColorFilterEffect(bitmapFilter, 0, 255, 0);
		  break;
		  
		case 5:
		  bitmapNew = ImageFilters.applyColorFilterEffect(bitmapFilter, 0, 0,
		    255);
		  break;
		  
		case 6:
		  bitmapNew = ImageFilters.applyShadingFilter(bitmapFilter,
		    Color.CYAN);

		  break;
		  
		case 7:
		  bitmapNew = ImageFilters.applyShadingFilter(bitmapFilter,
		   Color.YELLOW);
		 
		  break;
		  
		case 8:
		  bitmapNew = ImageFilters.applyShadingFilter(bitmapFilter,
		    Color.GREEN);

		  break;
		  
		case 9:
		  bitmapNew = ImageFilters.applyContrastEffect(bitmapFilter, 70);
		  break;
		  
		case 10:
		  bitmapNew = ImageFilters.applyFleaEffect(bitmapFilter);
		  break;
		  
		case 11:
		  bitmapNew = ImageFilters.applyBlackFilter(bitmapFilter);
		  break;
		  
		case 12:
		  bitmapNew = ImageFilters.applyBoostEffect(bitmapFilter, 1, 40);
		  break;
		  
		case 13:
		  bitmapNew = ImageFilters.applyGammaEffect(bitmapFilter, 1.8, 1.8, 1.8);
		  break;
		  
		case 14:
		  bitmapNew = ImageFilters.applyGreyscaleEffect(bitmapFilter);
		  break;
		  
		case 15:
		  bitmapNew = ImageFilters.applyRoundCornerEffect(bitmapFilter, 45);
		  break;
		  
		case 16:
		  bitmapNew = ImageFilters.applySaturationFilter(bitmapFilter, 1);
		  break;
		  
		case 17:
		  bitmapNew = ImageFilters.applyDecreaseColorDepthEffect(bitmapFilter, 64);
		  break;
		  
		case 18:
		  bitmapNew = ImageFilters
		    .applyDecreaseColorDepthEffect(bitmapFilter, 32);
		  break;
		  
		case 19:
		  bitmapNew = ImageFilters
		    .applySepiaToningEffect(bitmapFilter, 10, 1.5, .6, .12);
		  break;
		  
		case 20:
		  bitmapNew = ImageFilters
		    .applySepiaToningEffect(bitmapFilter, 10, 0.88, 2.45, 1.43);
		  break;
		  
		case 21:
		  bitmapNew = ImageFilters
		    .applySepiaToningEffect(bitmapFilter, 10, 1.2, 0.87, 2.1);
		  break;
		  
		case 22:
		  bitmapNew = ImageFilters.applyGaussianBlurEffect(bitmapFilter);
		  break;
		  
		}
		
		return bitmapNew;
      }
}
