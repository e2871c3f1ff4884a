/*
 * Draws the shared photo inside a rounded frame in three steps: a black filled rounded rectangle,
 * then the photo with SRC_IN, then a stroke painted with a tiled texture or a solid color. SRC_IN
 * keeps photo pixels only where the destination already has alpha, such as the filled rounded
 * rectangle. Setters for stroke width, radius, texture and color each trigger a redraw. init must
 * be called after layout with BitmapHandler.bitmapPhoto set, because it sizes the photo rectangle
 * from the view. getBitmap renders the frame into a larger bitmap for export.
 */
package com.telrirex.techno.apps.photo.editor.editimage.mainmenu.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.eraseimage.BitmapHandler;

@SuppressLint("NewApi")
public class BorderView extends View 
{
	private Rect rectPhotoSource,rectPhotoDest;
	private Paint paintBorder,paintXfer,paintBorderFilled;
	/**
	 * Corner radius in pixels for both axes, 0 until set.
	 */
	private float radius;
	private RectF rectBorder;
	/**
	 * When true, onDraw shrinks everything to 80% around the photo centre, leaving room on screen
	 * for a stroke that extends outside the photo.
	 */
	private boolean isScale=true;

	public BorderView(Context context, AttributeSet attrs, int defStyle,int defStyleRes) 
	{
		super(context, attrs, defStyle, defStyleRes);
	}
	
	public BorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public BorderView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public BorderView(Context context) 
	{
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (rectBorder != null && rectPhotoDest != null)
		{
			if(isScale)
			{
				canvas.save();
				// For example, a photo filling a 1000 px wide view shrinks to 800 px, with 100 px
				// free on each side.
				canvas.scale(0.8f, 0.8f, rectPhotoDest.centerX(),rectPhotoDest.centerY());
				canvas.drawRoundRect(rectBorder, radius,radius, paintBorderFilled);
				canvas.drawBitmap(BitmapHandler.bitmapPhoto,rectPhotoSource, rectPhotoDest,paintXfer);
				// The stroke is centred on the rectangle's edge, so half its width covers the
				// photo and half lies outside it.
				canvas.drawRoundRect(rectBorder, radius, radius, paintBorder);
				canvas.restore();
			}
			else
			{
				canvas.drawRoundRect(rectBorder, radius,radius, paintBorderFilled);
				canvas.drawBitmap(BitmapHandler.bitmapPhoto,rectPhotoSource, rectPhotoDest,paintXfer);
				canvas.drawRoundRect(rectBorder, radius, radius, paintBorder);
			}
		}
		super.onDraw(canvas);
	}

	/**
	 * Needs a laid-out view and a non-null BitmapHandler.bitmapPhoto. The software layer gives the
	 * view its own pixels for the SRC_IN transfer mode to combine with.
	 */
	public void init()
	{
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		paintBorder=new Paint();
		paintBorder.setStyle(Paint.Style.STROKE);
		// Defaults are a 10 px white stroke and a black fill. The pe_border_texture2 shader set
		// below then takes over from the white color.
		paintBorder.setStrokeWidth(10);
		paintBorder.setAntiAlias(true);
		paintBorder.setColor(Color.WHITE);
		
		paintBorderFilled=new Paint();
		paintBorderFilled.setStyle(Paint.Style.FILL);
		paintBorderFilled.setColor(Color.BLACK);
		
		paintXfer=new Paint();
		paintXfer.setStyle(Paint.Style.FILL);
		paintXfer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		rectPhotoSource = new Rect(0,0,BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
		rectPhotoDest=getScaledRect(rectPhotoSource, getWidth(), getHeight(), ScalingLogic.FIT);
		// Centres the fitted photo; e.g. a 300x150 fit in a 300x300 view moves down by 75.
		rectPhotoDest.offset(getWidth()/2-rectPhotoDest.width()/2,getHeight()/2-rectPhotoDest.height()/2);
		rectBorder=new RectF(rectPhotoDest);
		changeBorderTexture(BitmapFactory.decodeResource(getResources(), R.drawable.pe_border_texture2));
		invalidate();
	}

	public enum ScalingLogic 
	{
		CROP, FIT
	}

	public void changeBorderStrokeWidth(int width)
	{
		paintBorder.setStrokeWidth(width);
		invalidate();
	}
	
	public void changeBorderRoundRadius(int rad)
	{
	   radius=rad;
	   invalidate();
	}
	
	public void changeBorderTexture(Bitmap bitmap)
	{
		// REPEAT tiles the texture in both directions along the stroke. The shader replaces the
		// paint's solid color until changeBorderColor clears it.
		Shader shader =new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		paintBorder.setShader(shader);
		invalidate();
		
	}
	
	/**
	 * Makes a bitmap 1/0.8 times the view's size (e.g. 800x1000 becomes 1000x1250), recentres the
	 * photo and border rectangles in it and draws the view into it. The moved rectangles and the
	 * cleared isScale stay in effect for later on-screen draws.
	 */
	public Bitmap getBitmap()
	{
		Bitmap bitmapFinal=Bitmap.createBitmap((int)(getWidth()/0.8f), (int)(getHeight()/0.8f), Bitmap.Config.ARGB_8888);
		rectPhotoDest.offsetTo(bitmapFinal.getWidth()/2-rectPhotoDest.width()/2,bitmapFinal.getHeight()/2-rectPhotoDest.height()/2);
		rectBorder=new RectF(rectPhotoDest);
		draw(new Canvas(bitmapFinal));
		isScale=false;
		return bitmapFinal;
	}
	
	public static Rect getScaledRect(Rect rectSource, int dstWidth, int dstHeight, ScalingLogic scalingLogic) 
	{
		return calculateDstRect(rectSource.width(), rectSource.height(),dstWidth, dstHeight, scalingLogic);
	}

	/**
	 * CROP gives the centred part of the source that has the destination's aspect ratio. FIT gives
	 * the whole source.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,int dstWidth, int dstHeight, ScalingLogic scalingLogic) 
	{
		Rect rect;
		if (scalingLogic == ScalingLogic.CROP)
		{
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect)
			{
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				rect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,srcHeight);
			} else
			{
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				rect = new Rect(0, scrRectTop, srcWidth, scrRectTop+ srcRectHeight);
			}
		} else
		{
			rect = new Rect(0, 0, srcWidth, srcHeight);
		}
		return rect;
	}

	/**
	 * FIT example: a 400x200 photo in a 300x600 view has aspect 2, above 0.5, so it becomes
	 * 300x150 at the origin.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		final Rect rect;
		if (scalingLogic == ScalingLogic.FIT) 
		{
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect)
			{
				rect = new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else
			{
				rect = new Rect(0, 0, (int) (dstHeight * srcAspect),dstHeight);
			}
		} else 
		{
			rect = new Rect(0, 0, dstWidth, dstHeight);
		}
		return rect;
	}

	public void changeBorderColor(int color) 
	{
		// The shader must be cleared, because a shader on the paint overrides its color.
		paintBorder.setShader(null);
		paintBorder.setColor(color);
		invalidate();
	}
}
