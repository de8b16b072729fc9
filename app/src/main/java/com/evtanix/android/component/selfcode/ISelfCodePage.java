package com.evtanix.android.component.selfcode;

import android.view.ViewGroup;

/**
 * Contract for a self-selected stock page hosted in a pager; the host drives refresh, requests and
 * foreground/background transitions.
 */
public interface ISelfCodePage {

    /**
     * 刷新界面,包含页头和页面
     */
    void refreshPage();

    /**
     * 发起请求接口.
     */
    void requestPageData();

    /**
     * 发起请求
     *
     * @param requestType  请求类型
     * @param requestParam 请求的参数
     */
    void requestClassic(int requestType, String requestParam);

    /**
     * set pageIndex
     *
     * @param position int
     */
    void setPageIndex(int position);

    /**
     * change back to front
     *
     * @param isDefaultGroup boolean
     */
    void onForeground(boolean isDefaultGroup, int index);

    /**
     * onPause
     */
    void onBackground();

    /**
     * 修改导航栏左侧布局
     *
     * @param container ViewGroup 要换的布局
     */
    void updateNavLeftView(ViewGroup container);
}
