package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Multi-touch controller. The object under the first finger is grabbed; one finger drags it, two
 * fingers also scale it by the change in their distance and turn it by the change in the angle
 * of the line between them, its centre following their midpoint. Two taps on the same object
 * within the double-tap timeout report onLongClick.
 */
public class CustomTouch {

    private static final int MAX_TOUCH_POINTS = 20;
    /** Finger spans shorter than this (px) are too unsteady to scale by. */
    private static final float MIN_SPAN = 10;

    private final CommonListener listener;
    private final PointInfo currPt = new PointInfo();
    private final PointInfo startPt = new PointInfo();
    private final ImageObject.PositionAndScale startPos = new ImageObject.PositionAndScale();
    private final ImageObject.PositionAndScale newPos = new ImageObject.PositionAndScale();

    private Object selectedObject;
    private boolean isTap;
    private Object lastTapObject;
    private long lastTapTime;

    public CustomTouch(CommonListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        currPt.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedObject = listener.getDraggableObjectAtPoint(currPt);
                listener.selectObject(selectedObject, currPt);
                isTap = true;
                if (selectedObject != null && selectedObject == lastTapObject
                        && currPt.eventTime - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    isTap = false;
                    lastTapObject = null;
                    listener.onLongClick(selectedObject, currPt);
                }
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isTap = false;
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger that has travelled drags; it is no longer a tap.
                if (Math.hypot(currPt.getX() - startPt.getX(), currPt.getY() - startPt.getY()) > ViewConfiguration.getTouchSlop()) {
                    isTap = false;
                }
                if (selectedObject != null) {
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTapObject = isTap ? selectedObject : null;
                lastTapTime = currPt.eventTime;
                selectedObject = null;
                listener.selectObject(null, currPt);
                break;
        }
        return true;
    }

    /** Restarts the gesture from the current fingers and the object's current placement. */
    private void anchor() {
        if (selectedObject != null) {
            listener.getPositionAndScale(selectedObject, startPos);
            startPt.set(currPt);
        }
    }

    private void move() {
        float ratio = 1, ratioX = 1, ratioY = 1, turn = 0;
        if (startPt.numPoints >= 2 && currPt.numPoints >= 2) {
            if (startPt.getSpan() > MIN_SPAN) ratio = currPt.getSpan() / startPt.getSpan();
            if (Math.abs(startPt.getSpanX()) > MIN_SPAN) ratioX = Math.abs(currPt.getSpanX() / startPt.getSpanX());
            if (Math.abs(startPt.getSpanY()) > MIN_SPAN) ratioY = Math.abs(currPt.getSpanY() / startPt.getSpanY());
            turn = currPt.getSpanAngle() - startPt.getSpanAngle();
        }
        newPos.set(startPos.xOff + currPt.getX() - startPt.getX(), startPos.yOff + currPt.getY() - startPt.getY(),
                startPos.updateScale, startPos.scale * ratio,
                startPos.updateScaleXY, startPos.scaleX * ratioX, startPos.scaleY * ratioY,
                startPos.updateAngle, startPos.angle + turn);
        listener.setPositionAndScale(selectedObject, newPos, currPt);
    }

    /**
     * The fingers of one touch event. A finger being lifted by ACTION_POINTER_UP is left out.
     */
    public static class PointInfo {
        private final float[] xs = new float[MAX_TOUCH_POINTS];
        private final float[] ys = new float[MAX_TOUCH_POINTS];
        private final float[] pressures = new float[MAX_TOUCH_POINTS];
        private int numPoints;
        private boolean isDown;
        private long eventTime;

        private void set(MotionEvent event) {
            int action = event.getActionMasked();
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount() && numPoints < MAX_TOUCH_POINTS; i++) {
                if (i != lifted) {
                    xs[numPoints] = event.getX(i);
                    ys[numPoints] = event.getY(i);
                    pressures[numPoints] = event.getPressure(i);
                    numPoints++;
                }
            }
            isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            eventTime = event.getEventTime();
        }

        public void set(PointInfo other) {
            System.arraycopy(other.xs, 0, xs, 0, other.numPoints);
            System.arraycopy(other.ys, 0, ys, 0, other.numPoints);
            System.arraycopy(other.pressures, 0, pressures, 0, other.numPoints);
            numPoints = other.numPoints;
            isDown = other.isDown;
            eventTime = other.eventTime;
        }

        public boolean isDown() {
            return isDown;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }

        /** The first finger's x, or the midpoint of the first two fingers. */
        public float getX() {
            return numPoints >= 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getY() {
            return numPoints >= 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        private float getSpanX() {
            return xs[1] - xs[0];
        }

        private float getSpanY() {
            return ys[1] - ys[0];
        }

        private float getSpan() {
            return (float) Math.hypot(getSpanX(), getSpanY());
        }

        private float getSpanAngle() {
            return (float) Math.atan2(getSpanY(), getSpanX());
        }
    }

    /**
     * What the controlled view provides: the object under a point, the placement of an object
     * and the taking of a new one, and news of a grab and of a double tap.
     */
    public interface CommonListener {
        Object getDraggableObjectAtPoint(PointInfo touchPoint);

        void selectObject(Object obj, PointInfo touchPoint);

        void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void onLongClick(Object obj, PointInfo touchPoint);
    }
}
