/*
 * Tells a page that it went to the background or came back, by running the global JavaScript
 * functions _onHide() or _onShow() in the given WebView. Both helpers are static and skip a null
 * view. They pass no result callback, so whatever the page function returns is discarded.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：收音机h5交互
 */
public class StaticJsInterface {

    /**
     * 当前页面前切后台
     */
    private static final String HIDE_CALLBACK_NAME = "_onHide";
    /**
     * 当前页面后切前台
     */
    private static final String SHOW_CALLBACK_NAME = "_onShow";

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * js脚本：当前页面前切后台
     */
    public static void notifyPageHide(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 49533, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            // evaluateJavascript must be called on the UI thread, so both helpers rely on their
            // callers already being on it.
            webView.evaluateJavascript("javascript:" + HIDE_CALLBACK_NAME + "()", null);
        }
    }


    /**
     * js脚本：当前页面后切前台
     */
    public static void notifyPageShow(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 49532, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            webView.evaluateJavascript("javascript:" + SHOW_CALLBACK_NAME + "()", null);
        }
    }


}
