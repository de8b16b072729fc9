/*
 * Lets a page recolour the native title bar. The message's data object supplies status and color,
 * and a non-empty status is handed to changeTitleColor. That method posts to the WebView's queue;
 * for a Browser not in background, it applies "change" or "recover" and then sets the title
 * background colour. The three-argument entry forwards to the four-argument one with a null
 * handler name.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeWebViewTitleColorJSInterface extends PrinterJavaScriptInterface {
    private static final String COLOR = "color";
    private static final String DATA = "data";
    private static final String STATUS = "status";
    private static final String STATUS_CHANGE = "change";
    private static final String STATUS_RECOVER = "recover";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37539, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        // Blank input is dropped here, which also covers calls arriving from the three-argument
        // overload.
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        Log.info("AM_SHARE", "ChangeWebViewTitleColorJSInterface onEventAction message=" + message);
        try {
            // Without a data object the call does nothing. A missing color becomes "" through
            // optString.
            JSONObject data = new JSONObject(message).optJSONObject("data");
            if (data != null) {
                String status = data.optString(STATUS);
                String color = data.optString("color");
                // Only status is required, and any non-empty value is posted, even one that
                // matches neither known status.
                if (!TextUtils.isEmpty(status)) {
                    changeTitleColor(status, color, webView);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37540, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        onEventAction(webView, callbackId, null, message);
    }

    private void changeTitleColor(final String status, final String color, final WebView webView) {
        if (PatchProxy.proxy(new Object[]{status, color, webView}, this, changeQuickRedirect, false, 37541, new Class[]{String.class, String.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_SHARE", "ChangeWebViewTitleColorJSInterface changeTitleColor");
        // Posting runs the update on the view's UI thread after this handler returns.
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37542, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.info("AM_SHARE", "ChangeWebViewTitleColorJSInterface changeTitleColor webview instanceof Browser");
                WebView view = webView;
                if (view instanceof Browser) {
                    Browser browser = (Browser) view;
                    // The background check happens when the runnable runs, not when the message
                    // arrives.
                    if (browser.isBackground()) {
                        return;
                    }
                    if ("change".equals(status)) {
                        browser.changeTitleColor(color);
                    } else if (ChangeWebViewTitleColorJSInterface.STATUS_RECOVER.equals(status)) {
                        browser.recoverTitleColor();
                    }
                    // Runs for every status that reaches this point, including "recover" and
                    // unknown values, with color possibly empty.
                    browser.setTitleBackgroundColor(color);
                }
            }
        });
    }
}
