/*
 * Declares the views a common page can show: loading, empty, retry, not logged in and no
 * permission. It also sets the empty text and the retry listeners. In DefaultCommonPage,
 * showRetryButton only drives the retry button, while setRetryListener binds its listener and
 * keeps it.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.view.View;

import com.evtanix.ifind.tool.util.LoginDirectPageHelper;

/**
 * 公共页面 view创建接口
 */
public interface ICommonPageCreater {

    void setEmptyText(String text);

    void setRetryListener(ICommonPageRetryListener retryListener);

    void showRetryButton(ICommonPageRetryListener retryListener);

    /**
     * 空数据页面创建，子类可 override 定制
     */
    View createEmptyView();

    View createLoadingView();

    /**
     * 数据重试按钮view创建
     */
    View createRetryView();

    /**
     * @param text              ：未登录提示文字
     * @param requestType       ：登录请求类型
     * @param onLoginResultlistener  ：登录结果监听
     */
    View createNoLoginView(String text, String requestType, LoginDirectPageHelper.OnLoginResultListener onLoginResultlistener);

    View createNoPermissionView(String text);
}
