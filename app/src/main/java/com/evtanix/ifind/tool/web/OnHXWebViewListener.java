package com.evtanix.ifind.tool.web;

/**
 * 网页（HXWebView）在多篇之间切换时，回调给打开它的列表。
 */
public interface OnHXWebViewListener {

    /**
     * 翻到了列表之外的 index，需要列表取更多数据，取完后回调 listener
     */
    void onRequestMore(int index, OnHXWebViewGetMoreListener listener);

    /**
     * 已切换到第 index 篇
     */
    void onParamChanged(int index);

    /**
     * 为 true 时跳过第 index 篇
     */
    boolean shouldSkip(int index, WebViewPageBean pageBean);
}
