/*
 * Pair of callbacks that show or hide a page loading progress bar.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

/**
 * 接收网页加载进度通知接口
 */
public interface OnWebViewLoadProgressListener {
    void notifyShowProgressBar();//显示加载进度条
    void notifyDismissProgressBar();//取消显示加载进度条
}
