package com.telrirex.techno.apps.photo.editor.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.activities.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo fitted into the view with a crop frame of a fixed aspect, outlined in the crop
 * shape. Dragging inside the frame moves it and dragging a corner resizes it. The frame is kept in
 * photo pixels and never leaves the photo.
 */
public class CropImageView extends View {

	/**
	 * The free-hand outline in screen coordinates. FreeHandCropperScreen fills it and
	 * ShowCropImageActivity reads and clears it.
	 */
	public static List<Point> points = new ArrayList<Point>();

	/** Smallest frame width in photo pixels. */
	private static final float MIN_SIZE = 20;

	/** How close to a corner, in view pixels, a touch must land to resize. */
	private static final float HANDLE = 40;

	private static final int NONE = 0, MOVE = 1, RESIZE = 2;

	private Bitmap bitmap;

	/** The shape extra, e.g. "circleCrop"; squares and rectangles have no mask. */
	private String shape;

	private int aspectX = 1, aspectY = 1;

	/** The crop frame in photo pixels. */
	RectF cropRect = new RectF();

	private Paint paint;

	private int mode = NONE;

	/** Last touch in photo pixels. */
	private float lastX, lastY;

	/** While resizing: the corner that stays put, and the side the dragged corner lies on. */
	private float fixedX, fixedY, dirX, dirY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
	}

	/**
	 * Shows the photo with a centred frame of aspectX:aspectY (width:height) that takes four
	 * fifths of the largest such frame the photo holds.
	 */
	public void setup(Bitmap bitmap, String shape, int aspectX, int aspectY) {
		this.bitmap = bitmap;
		this.shape = shape;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float frameW = Math.min(w, h * aspectX / aspectY) * 4 / 5;
		float frameH = frameW * aspectY / aspectX;
		cropRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
		invalidate();
	}

	/**
	 * Cuts the frame out of the photo. Circle, heart, star and triangle become transparent
	 * outside the shape; squares and rectangles are returned whole.
	 */
	public Bitmap getCroppedImage() {
		Rect r = new Rect();
		cropRect.round(r);
		r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Bitmap crop = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		Path path = shapePath(shape, new RectF(0, 0, r.width(), r.height()));
		if (path == null) {
			return crop;
		}
		// The shape is filled first; SRC_IN then keeps the photo only where the shape is.
		Bitmap result = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		canvas.drawPath(path, maskPaint);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(crop, 0, 0, maskPaint);
		return result;
	}

	/**
	 * The outline of the shape inside r, or null for shapes that keep the whole rectangle.
	 */
	private static Path shapePath(String shape, RectF r) {
		if (shape == null) {
			return null;
		}
		Path path = new Path();
		float l = r.left, t = r.top, w = r.width(), h = r.height();
		switch (shape) {
		case "circleCrop":
			path.addOval(r, Path.Direction.CW);
			break;
		case "heartCrop":
			path.moveTo(l + w / 2, t + h / 4);
			path.cubicTo(l + w / 2, t, l, t, l, t + h * 0.3f);
			path.cubicTo(l, t + h * 0.6f, l + w / 2, t + h * 0.8f, l + w / 2, t + h);
			path.cubicTo(l + w / 2, t + h * 0.8f, l + w, t + h * 0.6f, l + w, t + h * 0.3f);
			path.cubicTo(l + w, t, l + w / 2, t, l + w / 2, t + h / 4);
			path.close();
			break;
		case "starCrop":
			// Ten corners, alternately on the outer and the inner circle, starting at the top.
			float outer = Math.min(w, h) / 2, inner = outer * 0.4f;
			for (int i = 0; i < 10; i++) {
				double angle = Math.PI * i / 5 - Math.PI / 2;
				float radius = i % 2 == 0 ? outer : inner;
				float x = r.centerX() + (float) (radius * Math.cos(angle));
				float y = r.centerY() + (float) (radius * Math.sin(angle));
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			break;
		case "triangleCrop":
			path.moveTo(r.centerX(), t);
			path.lineTo(r.right, r.bottom);
			path.lineTo(l, r.bottom);
			path.close();
			break;
		default:
			return null;
		}
		return path;
	}

	/**
	 * Maps photo pixels to view pixels: the photo is fitted into the view and centred.
	 */
	private Matrix photoToView() {
		float scale = Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		return matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = photoToView();
		canvas.drawBitmap(bitmap, matrix, null);
		RectF frame = new RectF();
		matrix.mapRect(frame, cropRect);
		canvas.drawRect(frame, paint);
		Path path = shapePath(shape, frame);
		if (path != null) {
			canvas.drawPath(path, paint);
		}
		canvas.drawCircle(frame.left, frame.top, 10, paint);
		canvas.drawCircle(frame.right, frame.top, 10, paint);
		canvas.drawCircle(frame.left, frame.bottom, 10, paint);
		canvas.drawCircle(frame.right, frame.bottom, 10, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		Matrix matrix = photoToView();
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] p = { event.getX(), event.getY() };
		inverse.mapPoints(p);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A corner takes the touch first; the grab zone shrinks on small frames so the
			// middle still moves them.
			float grab = Math.min(HANDLE / matrix.mapRadius(1),
					Math.min(cropRect.width(), cropRect.height()) / 4);
			mode = NONE;
			for (int i = 0; i < 4; i++) {
				float cornerX = i % 2 == 0 ? cropRect.left : cropRect.right;
				float cornerY = i < 2 ? cropRect.top : cropRect.bottom;
				if (Math.abs(p[0] - cornerX) <= grab && Math.abs(p[1] - cornerY) <= grab) {
					mode = RESIZE;
					dirX = i % 2 == 0 ? -1 : 1;
					dirY = i < 2 ? -1 : 1;
					fixedX = i % 2 == 0 ? cropRect.right : cropRect.left;
					fixedY = i < 2 ? cropRect.bottom : cropRect.top;
				}
			}
			if (mode == NONE && cropRect.contains(p[0], p[1])) {
				mode = MOVE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE) {
				moveBy(p[0] - lastX, p[1] - lastY);
			} else if (mode == RESIZE) {
				resizeTo(p[0], p[1]);
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		}
		lastX = p[0];
		lastY = p[1];
		invalidate();
		return true;
	}

	/**
	 * Moves the frame, stopping at the photo's edges.
	 */
	private void moveBy(float dx, float dy) {
		dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
		dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
		cropRect.offset(dx, dy);
	}

	/**
	 * Moves the dragged corner towards (x, y) keeping the aspect: the larger of the two sizes the
	 * finger asks for wins, limited by the room between the fixed corner and the photo's edges.
	 */
	private void resizeTo(float x, float y) {
		float roomW = dirX < 0 ? fixedX : bitmap.getWidth() - fixedX;
		float roomH = dirY < 0 ? fixedY : bitmap.getHeight() - fixedY;
		float maxW = Math.min(roomW, roomH * aspectX / aspectY);
		float w = Math.max((x - fixedX) * dirX, (y - fixedY) * dirY * aspectX / aspectY);
		w = Math.max(Math.min(MIN_SIZE, maxW), Math.min(w, maxW));
		float h = w * aspectY / aspectX;
		cropRect.set(fixedX, fixedY, fixedX + dirX * w, fixedY + dirY * h);
		cropRect.sort();
		// Guards against float rounding pushing an edge a hair past the photo.
		cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
}
