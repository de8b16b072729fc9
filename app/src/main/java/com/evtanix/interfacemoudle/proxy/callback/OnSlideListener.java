package com.evtanix.interfacemoudle.proxy.callback;

import android.view.View;

/**
 * Reports scroll state changes of a sliding view.
 */
public interface OnSlideListener {
    /**
     * The three states below are the only values passed as state to onSlide.
     */
    public static final int SLIDE_STATE_IDLE = 0;
    /**
     * The user is dragging the view.
     */
    public static final int SLIDE_STATE_DRAGGING = 1;
    /**
     * The view is scrolling to its target on its own, with no user input.
     */
    public static final int SLIDE_STATE_SETTLING = 2;
    /**
     * @param currentView 当前滑动的View(Wab View)
     * @param state 当前滑动的状态
     *              SLIDE_STATE_IDLE 停止
     *              SLIDE_STATE_DRAGGING 在拖动
     *              SLIDE_STATE_SETTLING 在被动滚动(用户不操作，系统自动滚动到目标界面)
     */
    void onSlide(View currentView, int state);

}
