/*
 * Records freehand strokes from touch events and paints them onto a canvas, with undo and redo.
 * handleFreeHandDrawing builds the stroke in progress in pathDrawing from a down, move, up
 * sequence. On up, it freezes that path into a DrawingInfo with its own Paint and appends it to
 * listDrawings. undoDrawing and redoDrawing move the last stroke between listDrawings and
 * listDrawingsRedo, using both lists as stacks. draw renders the stored strokes in list order,
 * then the unfinished one.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class DrawingHandler {

	/**
	 * Stroke being drawn right now; it is null before the first down event and after each up
	 * event.
	 */
	private Path pathDrawing;
	private int drawingStrokeWidth = 10;
	/**
	 * Shared paint for the unfinished stroke only; draw reapplies the current color and width to
	 * it on every call, so setter changes show at once on the live stroke.
	 */
	private Paint paintDrawing;

	private List<DrawingInfo> listDrawings;

	private ArrayList<DrawingInfo> listDrawingsRedo;
	private int drawColor = Color.RED;

	public DrawingHandler() {
		listDrawings = new ArrayList<DrawingInfo>();
		listDrawingsRedo = new ArrayList<DrawingInfo>();
		paintDrawing = new Paint();
		paintDrawing.setColor(drawColor);
		paintDrawing.setAntiAlias(true);
		paintDrawing.setStrokeCap(Cap.ROUND);
		paintDrawing.setStrokeJoin(Join.ROUND);
		paintDrawing.setStyle(Style.STROKE);
	}

	public Path getPathDrawing() {
		return pathDrawing;
	}

	public void setPathDrawing(Path pathDrawing) {
		this.pathDrawing = pathDrawing;
	}

	public int getDrawingStrokeWidth() {
		return drawingStrokeWidth;
	}

	public void setDrawingStrokeWidth(int drawingStrokeWidth) {
		this.drawingStrokeWidth = drawingStrokeWidth;
	}

	public int getDrawColor() {
		return drawColor;
	}

	public void setDrawColor(int drawColor) {
		this.drawColor = drawColor;
	}

	public ArrayList<DrawingInfo> getListDrawingsRedo() {
		return listDrawingsRedo;
	}

	public void setListDrawingsRedo(ArrayList<DrawingInfo> listDrawingsRedo) {
		this.listDrawingsRedo = listDrawingsRedo;
	}

	/**
	 * Snapshot of one finished stroke. Its Paint is built once, so later color or width changes on
	 * the handler leave strokes that are already finished as they were.
	 */
	private class DrawingInfo {
		private Path path;

		private int strokeWidth;

		private int color;

		private Paint paint;

		public Path getPath() {
			return path;
		}

		public void setPath(Path path) {
			this.path = path;
		}

		public int getStrokeWidth() {
			return strokeWidth;
		}

		public void setStrokeWidth(int strokeWidth) {
			this.strokeWidth = strokeWidth;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public Paint getPaint() {
			return paint;
		}

		public void setPaint(Paint paint) {
			this.paint = paint;
		}

		public DrawingInfo(Path path, int storkeWidth, int color) {
			this.path = path;
			this.strokeWidth = storkeWidth;
			this.color = color;
			this.paint = new Paint();

			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);
			paint.setStrokeJoin(Join.ROUND);
			paint.setStyle(Style.STROKE);
			// Uses the handler's current stroke width
			paint.setStrokeWidth(drawingStrokeWidth);
		}
	}

	public List<DrawingInfo> getListDrawings() {
		return listDrawings;
	}

	public void setListDrawings(List<DrawingInfo> listDrawings) {
		this.listDrawings = listDrawings;
	}

	public void handleFreeHandDrawing(MotionEvent event)
			throws NullPointerException {

		// A down event must come first, because move and up call lineTo on pathDrawing, which is
		// null until a down event creates it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pathDrawing = new Path();
			pathDrawing.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			pathDrawing.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			pathDrawing.lineTo(event.getX(), event.getY());
			listDrawings.add(new DrawingInfo(pathDrawing, drawingStrokeWidth,
					drawColor));
			// Cleared so draw stops painting it through paintDrawing; from here the stroke lives
			// only in listDrawings.
			pathDrawing = null;
			break;
		}

	}

	public void undoDrawing() {
		if (listDrawings != null && listDrawings.size() > 0) {
			if (listDrawingsRedo == null) {
				listDrawingsRedo = new ArrayList<DrawingInfo>();
			}
			// The last stroke is pushed onto the redo stack before it is removed, so redo brings
			// strokes back in reverse order of undo. For example, with strokes A, B, C, two undos
			// leave A with redo [C, B], and one redo restores B, giving A, B.
			listDrawingsRedo.add(listDrawings.get(listDrawings.size() - 1));
			listDrawings.remove(listDrawings.size() - 1);
		}
	}

	public void redoDrawing() {
		if (listDrawingsRedo != null && listDrawingsRedo.size() > 0) {
			listDrawings.add(listDrawingsRedo.get(listDrawingsRedo.size() - 1));
			listDrawingsRedo.remove(listDrawingsRedo.size() - 1);
		}
	}

	public void draw(Canvas canvas) {
		// Finished strokes are drawn first so the live stroke always lies on top of them.
		for (DrawingInfo drawInfo : listDrawings) {
			canvas.drawPath(drawInfo.getPath(), drawInfo.getPaint());
		}
		if (pathDrawing != null) {
			paintDrawing.setColor(drawColor);
			paintDrawing.setStrokeWidth(drawingStrokeWidth);
			canvas.drawPath(pathDrawing, paintDrawing);
		}
	}

}
