package com.evtanix.b2c.android.common_video_lib;

/**
 * 容器显示隐藏变化监听
 */
public interface IContainerVisibleListener {
    /**
     * 显示
     */
    void onContainerShow();

    /**
     * 隐藏
     */
    void onContainerHide();
}
