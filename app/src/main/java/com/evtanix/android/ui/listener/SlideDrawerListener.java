/*
 * Drawer open and close callbacks; only opening carries a page type string.
 */
package com.evtanix.android.ui.listener;

import com.evtanix.common.ui.listener.BaseListener;

/**
 * 侧板DrawerLayout的监听
 */
public interface SlideDrawerListener extends BaseListener {
    /**
     * DrawerLayout中的抽屉view被打开时调用
     * @param pageType
     *         pageType为栏目CBASID;
     */
    void onDrawerOpened(String pageType);


    /**
     * Receives no page type, unlike onDrawerOpened.
     */
    void onDrawerClosed();
}
