/*
 * Forwards data-change notifications from page script to native listeners. After their own base
 * handling, the three- and four-argument overloads do the same thing: they log the params and,
 * when the web view is a Browser, tag it with the notifyAimeData protocol and pass the raw params
 * to all of its JS callback listeners.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通知aime数据变更js交互
 */
public class NotifyAimeDataJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag shared by both overloads.
     */
    private static final String TAG = "NotifyAimeDataJSInterface";

    public static final String NOTIFY_AIME_DATA = "notifyAimeData";

    @Override
    public void onEventAction(WebView webView, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, params}, this, changeQuickRedirect, false, 37856, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onEventAction(webView, methodName, params);
        Log.info(TAG, "onEventAction message=" + params);
        // Any other WebView type gets only the base handling and the log line.
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            browser.setJsProtocolStr(NOTIFY_AIME_DATA);
            browser.notifyAllJSCallBackListeners(params);
        }
    }

    @Override
    public void onEventAction(WebView webView, String callBackName, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, callBackName, methodName, params}, this, changeQuickRedirect, false, 37857, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The four-argument form passes the callback name only to the base handling; the listeners
        // get the same params as in the three-argument path.
        super.onEventAction(webView, callBackName, methodName, params);
        Log.info(TAG, "onEventAction message=" + params);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            browser.setJsProtocolStr(NOTIFY_AIME_DATA);
            browser.notifyAllJSCallBackListeners(params);
        }
    }
}
