/*
 * Callbacks a view implements to learn it was shown, hidden or released.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

/**
 * 页面选中
 * 需要监听到页面显示及隐藏的view需要实现该类
 */

public interface ShowPage {
    void onShow();

    void onHide();

    //资源的释放
    void onRelease();
}
