/*
 * Lets a page attach or detach its load-failure callback.
 */
package com.evtanix.hexinuilib.component.listctrl;

public interface ITTOTLoadStatuePage {

    /**
     * 设置页面加载状态监听
     */
    void setPageLoadFailedListener(ITTOPageLoadFailed listener);

    void removePageLoadFailedListener();
}
