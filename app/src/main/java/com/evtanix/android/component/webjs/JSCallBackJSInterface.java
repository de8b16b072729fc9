/*
 * Both onEventAction overloads run the superclass handler and log the message. When the WebView is
 * a Browser, they also mark jsCallBack as its protocol and pass the raw message to all its JS
 * callback listeners. Any other WebView gets only the logging.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * jsCallBack 协议：把收到的数据交给 Browser 的 JS 回调监听者处理。
 */

public class JSCallBackJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String content) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, content}, this, changeQuickRedirect, false, 37831, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, content);
        Log.info("report", "onEventAction message=" + content);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            // Set before notifying, so the protocol name is already in place while the listeners
            // run.
            browser.setJsProtocolStr("jsCallBack");
            if (browser.notifyAllJSCallBackListeners(content)) {
            }
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String content) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, content}, this, changeQuickRedirect, false, 37832, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, content);
        Log.info("report", "onEventAction message=" + content);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            // Same sequence as the three-argument overload; the handler name is not used.
            browser.setJsProtocolStr("jsCallBack");
            if (browser.notifyAllJSCallBackListeners(content)) {
            }
        }
    }

}
