package com.evtanix.hexinuilib.component.viewscroller;

/**
 * 滚动到指定位置回调接口
 */

public interface OnPageChangeByScroll {

    /**
     * 滚动到指定代理位置回调
     */
    void onPageScrolled(int pageIn);

}
