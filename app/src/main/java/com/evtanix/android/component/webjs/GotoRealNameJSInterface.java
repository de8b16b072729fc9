/*
 * Passes a gotoRealName message from a web page to the Browser's registered JS callback listeners,
 * after the parent handler and a log call; for a WebView that is not a Browser nothing more
 * happens.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实名认证协议
 *
 */
public class GotoRealNameJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String methodName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, message}, this, changeQuickRedirect, false, 37720,
                new Class[]{WebView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(webView, methodName, message);
        Log.info("report", "onEventAction message=" + message);
        if (webView instanceof  Browser) {
            Browser browser = (Browser) webView;
            // The protocol string is set before notifying, so the listeners see this message
            // tagged as gotoRealName.
            browser.setJsProtocolStr("gotoRealName");
            if (browser.notifyAllJSCallBackListeners(message)) {
                return;
            }
        }
    }
}
