package com.evtanix.android.biz_frame.uiframe.listener;

/**
 * @describe：标题栏隐藏与显示状态改变监听接口
 */

public interface OnBarChangeVisibleListener {

    /**
     * 标题栏改变显示与隐藏状态
     *
     * @param visible 是否显示
     */
    void onBarVisibilityChanged(boolean visible);
}
