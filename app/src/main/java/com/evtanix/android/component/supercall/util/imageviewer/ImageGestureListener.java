package com.evtanix.android.component.supercall.util.imageviewer;

/**
 * 大图查看时的手势回调。
 */
public interface ImageGestureListener {

    void onLongPress();

    /**
     * 未放大时向下快速滑动。
     */
    void onSwipeDown();

    /**
     * 未放大时向上快速滑动。
     */
    void onSwipeUp();
}
