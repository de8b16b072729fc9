package com.evtanix.android.webviewjsinterface;

import android.webkit.WebView;

/**
 * 网页 js 调用原生的一个接口：bridge 按 js 方法名找到实现类，把调用交给它。
 */
public interface JavaScriptInterface {

    /**
     * @return true when the interface handles the call itself and onEventAction is skipped
     */
    boolean onInterceptEventAction(WebView webView, String callbackId);

    void onEventAction(WebView webView, String callbackId, String message);

    void onEventAction(WebView webView, String callbackId, String methodName, String message);

    void onEventAction(WebView webView, String onlineId, String callbackId, String methodName, String message);

    /**
     * 页面销毁或接口缓存清除时调用
     */
    void onInterfaceRemoved();
}
