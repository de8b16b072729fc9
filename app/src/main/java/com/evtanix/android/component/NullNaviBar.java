/*
 * Implements IPageQueueNavi with empty bodies, so a page queue can hold a navigation bar that does
 * nothing. Every lifecycle, lock, data and tab-change callback is ignored, and OnNotifyProcess
 * always returns 0. It keeps no state, so its methods may be called in any order and any number of
 * times.
 */
package com.evtanix.android.component;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NullNaviBar implements IPageQueueNavi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void scrollTabToIndex(int index) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void setData(NaviBarBean naviBarBean) {

    }

    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void pageQueueFocusPageChange(int tabNavigationIndex, int currentPageIndex, int prePageInex) {

    }
}
