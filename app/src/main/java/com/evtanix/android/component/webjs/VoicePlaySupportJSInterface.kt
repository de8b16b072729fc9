/*
 * Hands each page event straight to the inherited PrinterJavaScriptInterface handling, without
 * reading the message or adding any action of its own.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView

/**
 * web页面事件回调js交互类
 */
class VoicePlaySupportJSInterface : PrinterJavaScriptInterface() {
    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
    }

    companion object {
        private val TAG = "VoicePlaySupportJSInterface"
    }
}
