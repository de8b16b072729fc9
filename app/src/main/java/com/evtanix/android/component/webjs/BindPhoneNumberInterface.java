/*
 * Opens the native phone-binding screen for a web page. The message is parsed with Gson for
 * phoneNumber, and gotoBindPage picks one of two frame actions depending on whether that value is
 * empty. It then executes the chosen action on the activity behind the WebView. The four-argument
 * entry does this on the calling thread, while the three-argument entry posts it to the main
 * handler through startBindPage.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class BindPhoneNumberInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37498, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        // Only a Browser is tagged with the protocol name; other WebViews still navigate.
        if (webView instanceof Browser) {
            ((Browser) webView).setJsProtocolStr("gotoBindPhoneNumber");
        }
        gotoBindPage(webView, message);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37499, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        if (webView instanceof Browser) {
            ((Browser) webView).setJsProtocolStr("gotoBindPhoneNumber");
        }
        // Unlike the four-argument path, navigation is deferred to the main thread, so the frame
        // switch runs after this call returns.
        startBindPage(webView, message);
    }

    private void startBindPage(final WebView webView, final String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37500, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.util.HexinUtils.getMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BindPhoneNumberInterface.this.gotoBindPage(webView, message);
            }
        });
    }

    private void gotoBindPage(WebView webView, String message) {
        EQGotoFrameAction gotoFrameAction;
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37501, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a message of {} or unparsable text gives an empty mobile and the 2748 action,
        // while {"phoneNumber":"x"} gives a non-empty value and the 2752 action.
        if (TextUtils.isEmpty(getMobileFromData(message))) {
            gotoFrameAction = new EQGotoFrameAction(1, 2748);
        } else {
            gotoFrameAction = new EQGotoFrameAction(1, 2752);
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(webView.getContext()), gotoFrameAction);
    }

    private String getMobileFromData(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37502, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Any failure returns "". That covers a null message (Gson yields a null map, so get
            // throws), malformed JSON, or a non-string phoneNumber such as a number, which fails
            // the cast. A missing key returns null, which the caller also treats as empty.
            return (String) HexinUtils.getGson().fromJson(message, Map.class).get("phoneNumber");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
