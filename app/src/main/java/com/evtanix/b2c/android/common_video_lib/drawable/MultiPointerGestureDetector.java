/*
 * Turns raw touch events into gesture callbacks for up to two fingers, with onTouchEvent as the
 * only entry point. Start and current positions live in parallel arrays, where slot i of ids,
 * startX, startY, currentX and currentY all describe the same pointer. A gesture that is ended and
 * then restarted gets onGestureEnd before the slots change and onGestureBegin after they are
 * refilled. Listeners see the start, current and count values of the gesture being reported.
 */
package com.evtanix.b2c.android.common_video_lib.drawable;

import android.view.MotionEvent;

/**
 * 多指手势检测：跟踪最多两个触点的起始位置和当前位置，并通知手势的开始、更新和结束。
 * Whenever a pointer goes down or up the running gesture ends and a new one begins from the
 * pointers still down, so the start positions always belong to the current set of pointers.
 * TransformGestureDetector reads the positions to compute focus, translation, scale and rotation.
 */
public class MultiPointerGestureDetector {

    /**
     * 手势回调
     */
    public interface Listener {
        void onGestureBegin(MultiPointerGestureDetector detector);

        void onGestureUpdate(MultiPointerGestureDetector detector);

        void onGestureEnd(MultiPointerGestureDetector detector);
    }

    /**
     * Extra fingers beyond two are not tracked, but their down and up events still restart the
     * gesture.
     */
    private static final int MAX_POINTERS = 2;

    private boolean gestureInProgress;
    private int pointerCount;
    /**
     * Slots at or beyond pointerCount hold INVALID_POINTER_ID.
     */
    private final int[] ids = new int[MAX_POINTERS];
    private final float[] startX = new float[MAX_POINTERS];
    private final float[] startY = new float[MAX_POINTERS];
    private final float[] currentX = new float[MAX_POINTERS];
    private final float[] currentY = new float[MAX_POINTERS];
    private Listener listener;

    public MultiPointerGestureDetector() {
        reset();
    }

    public static MultiPointerGestureDetector create() {
        return new MultiPointerGestureDetector();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 清除跟踪的触点，不通知监听
     */
    public void reset() {
        gestureInProgress = false;
        pointerCount = 0;
        for (int i = 0; i < MAX_POINTERS; i++) {
            ids[i] = MotionEvent.INVALID_POINTER_ID;
        }
    }

    public boolean isGestureInProgress() {
        return gestureInProgress;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    /**
     * These getters return the internal arrays themselves, so callers see later updates, and
     * entries at or beyond pointerCount are stale.
     */
    public float[] getStartX() {
        return startX;
    }

    public float[] getStartY() {
        return startY;
    }

    public float[] getCurrentX() {
        return currentX;
    }

    public float[] getCurrentY() {
        return currentY;
    }

    /**
     * 开始手势（已在进行中时不重复通知）
     */
    public void startGesture() {
        if (!gestureInProgress) {
            gestureInProgress = true;
            if (listener != null) {
                listener.onGestureBegin(this);
            }
        }
    }

    /**
     * 结束手势（未进行时不通知）
     */
    public void stopGesture() {
        if (gestureInProgress) {
            gestureInProgress = false;
            if (listener != null) {
                listener.onGestureEnd(this);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pointerCount; i++) {
                    // A result of -1 means the pointer is absent from this event, and its last
                    // position is kept.
                    int index = event.findPointerIndex(ids[i]);
                    if (index != -1) {
                        currentX[i] = event.getX(index);
                        currentY[i] = event.getY(index);
                    }
                }
                // This restarts a gesture that was ended by an outside stopGesture call while
                // fingers are still down.
                if (!gestureInProgress && pointerCount > 0) {
                    startGesture();
                }
                if (gestureInProgress && listener != null) {
                    listener.onGestureUpdate(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // The pointer set changed: end the running gesture and start over from the pointers
                // that remain down.
                stopGesture();
                // Running this after stopGesture lets onGestureEnd read the old pointer set before
                // it is replaced.
                trackPointers(event);
                if (pointerCount > 0) {
                    startGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopGesture();
                // Stopping first means listeners get onGestureEnd before the slots are cleared.
                reset();
                break;
            default:
                break;
        }
        // Every event is reported as consumed, including ignored actions.
        return true;
    }

    /**
     * 记录仍按下的前两个触点，起始位置取其当前位置
     */
    private void trackPointers(MotionEvent event) {
        int action = event.getActionMasked();
        // The pointer of an up event is still in the event but no longer counts.
        int liftedIndex = (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP)
                ? event.getActionIndex() : -1;
        pointerCount = 0;
        // Pointers are taken in event index order. For example, with three fingers down and index
        // 0 lifting, indices 1 and 2 fill slots 0 and 1.
        for (int index = 0; index < event.getPointerCount() && pointerCount < MAX_POINTERS; index++) {
            if (index == liftedIndex) {
                continue;
            }
            ids[pointerCount] = event.getPointerId(index);
            // Start equals current here, so a restarted gesture begins with zero offset from where
            // the fingers are now.
            currentX[pointerCount] = startX[pointerCount] = event.getX(index);
            currentY[pointerCount] = startY[pointerCount] = event.getY(index);
            pointerCount++;
        }
        // Clearing the leftover slots makes sure a lifted pointer's id is never matched on a later
        // move.
        for (int i = pointerCount; i < MAX_POINTERS; i++) {
            ids[i] = MotionEvent.INVALID_POINTER_ID;
        }
    }
}
