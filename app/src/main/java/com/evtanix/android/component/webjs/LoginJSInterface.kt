/*
 * Handles a login JS event: after the inherited handling and logging, it calls
 * MiddlewareProxy.openGotoActivity with the WebView's context, only when isLoggedIn reports false
 * and a WebView is present.
 */
package com.evtanix.android.component.webjs

import android.util.Log
import android.webkit.WebView
import com.evtanix.middleware.MiddlewareProxy

/**
 * 拉起登录页
 */
class LoginJSInterface : PrinterJavaScriptInterface() {
    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        Log.i("HXJSInterface", "protocol name: login")
        Log.i("HXJSInterface", "LoginJSInterface onEventAction message=${message}")
        if (!MiddlewareProxy.isLoggedIn() && webview != null) {
            MiddlewareProxy.openGotoActivity(webview.context)
        }

    }
}
