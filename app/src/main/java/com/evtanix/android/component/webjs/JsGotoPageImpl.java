/*
 * Handles the gotoPage call from page script. After the base handling and a log line, a Browser
 * web view is tagged with the "gotoPage" protocol and its registered JS callback listeners receive
 * the raw params.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于url跳转到页面
 */
public class JsGotoPageImpl extends BaseJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, params}, this, changeQuickRedirect, false, 37845, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, methodName, params);
        Log.info("report", "onEventAction message=" + params);
        // Any other WebView type gets only the base handling and the log entry.
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            browser.setJsProtocolStr("gotoPage");
            boolean flag = browser.notifyAllJSCallBackListeners(params);
            if (flag) {
                return;
            }
        }
    }
}
