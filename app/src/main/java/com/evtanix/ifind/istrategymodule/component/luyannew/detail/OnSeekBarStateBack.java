package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

/**
 * <p> 滚动条控制回调
 *
 */
public interface OnSeekBarStateBack {

    /**
     * 滚动条开始滚动回调
     */
    void onSeekStart();

    /**
     * 滚动条停止滚动回调
     */
    void onSeekStop();
}
