/*
 * Tags the Browser with the gotoNickName protocol string, then forwards the page's message
 * unchanged to every JavaScript callback listener registered on that Browser. The notification is
 * posted through GlobalHandler rather than run inside the bridge call.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GotoNickNameJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webView, String callbackId, final String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37703, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info("report", "onEventAction message=" + message);
        // Other WebView types get no notification and no callback.
        if (webView instanceof Browser) {
            final Browser browser = (Browser) webView;
            browser.setJsProtocolStr("gotoNickName");
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37704, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Listeners receive the raw message string, so any parsing is left to them.
                    browser.notifyAllJSCallBackListeners(message);
                }
            });
        }
    }
}
