/*
 * Closes the current web screen from JavaScript by running an EQBackAction(1) against the activity
 * that hosts the WebView. The three-argument event form forwards to the four-argument one with an
 * empty handler name. The back action is posted through GlobalHandler instead of running inside
 * the bridge call.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseWebView extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CloseWebView() {
    }

    @Override
    public void onEventAction(final WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37574, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        // Posting defers the action. webView is final so the runnable can resolve the hosting
        // activity from its context when it runs.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37576, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(webView.getContext()), new EQBackAction(1));
            }
        });
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37575, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        // The empty handler name is only passed on to the base four-argument handler.
        onEventAction(webView, callbackId, "", message);
    }
}
