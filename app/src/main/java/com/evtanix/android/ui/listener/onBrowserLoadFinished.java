package com.evtanix.android.ui.listener;

/**
 * 浏览器加载完成的监听
 */

public interface onBrowserLoadFinished {
    /**
     * 浏览器加载完成，带上加载的url和加载的标题
     *
     * @param url
     *      url地址
     * @param title
     *      标题
     */
    void onLoadFinished(String url, String title);
}
