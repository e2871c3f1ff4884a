package com.telrirex.techno.apps.photo.editor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.cropimage.CropImageView;
import com.telrirex.techno.apps.photo.editor.utillity.Utility;

/**
 * Free-hand crop: shows the "bitmapByteArray" photo stretched to the screen size, which is how
 * ShowCropImageActivity masks it, and records the finger's outline into CropImageView.points.
 * When the finger lifts, asks whether to keep the inside or the outside of the outline.
 */
public class FreeHandCropperScreen extends View {
	private Activity activity;

	private byte[] bitmapByteArray;

	private Bitmap bitmap;

	private Paint paint;

	/** True once the finger has lifted; the outline is then drawn closed. */
	private boolean closed;

	public FreeHandCropperScreen(Activity activity, Intent intent) {
		super(activity);
		this.activity = activity;
		bitmapByteArray = intent.getByteArrayExtra("bitmapByteArray");
		android.graphics.Point size = Utility.getScreenSize(activity);
		bitmap = Bitmap.createScaledBitmap(Utility.byteArrayToBitmap(bitmapByteArray),
				size.x, size.y, false);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(Color.WHITE);
		CropImageView.points.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Path path = new Path();
		for (int i = 0; i < CropImageView.points.size(); i++) {
			Point point = CropImageView.points.get(i);
			if (i == 0) {
				path.moveTo(point.x, point.y);
			} else {
				path.lineTo(point.x, point.y);
			}
		}
		if (closed) {
			path.close();
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch-down starts a new outline.
			CropImageView.points.clear();
			closed = false;
			// falls through: the touch-down is the outline's first point
		case MotionEvent.ACTION_MOVE:
			Point point = new Point();
			point.x = event.getX();
			point.y = event.getY();
			CropImageView.points.add(point);
			break;
		case MotionEvent.ACTION_UP:
			// An outline needs at least three points to enclose anything.
			if (CropImageView.points.size() > 2) {
				closed = true;
				askInsideOrOutside();
			}
			break;
		}
		invalidate();
		return true;
	}

	private void askInsideOrOutside() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity, ShowCropImageActivity.class);
				intent.putExtra("bitmapByteArray", bitmapByteArray);
				// "crop" true keeps the inside of the outline, false the outside.
				intent.putExtra("crop", which == DialogInterface.BUTTON_POSITIVE);
				activity.startActivity(intent);
			}
		};
		new AlertDialog.Builder(activity)
				.setMessage("Keep the inside or the outside of the outline?")
				.setPositiveButton("Inside", listener)
				.setNegativeButton("Outside", listener)
				.show();
	}
}
