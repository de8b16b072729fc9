/*
 * Callback given a page's title and url once loading finishes.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

/**
 * 浏览器加载完成回调
 */
public interface onBrowserLoadFinished {
    void onLoadFinished(String title,String url);
}
