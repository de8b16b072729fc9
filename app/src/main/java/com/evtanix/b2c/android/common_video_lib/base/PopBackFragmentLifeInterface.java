package com.evtanix.b2c.android.common_video_lib.base;

/**
 * pop back fragment 生命周期接口
 */
public interface PopBackFragmentLifeInterface {
    /**
     * 被弹回显示
     */
    void onPopBackShow();

    /**
     * 入栈被隐藏
     */
    void onPopBackHide();

    /**
     * pop被关闭
     */
    void onPopBackDismiss();
}
