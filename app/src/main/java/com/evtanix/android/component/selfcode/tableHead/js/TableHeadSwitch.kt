/*
 * Answers every call from the web with a fixed callback and never reads the message. The two
 * longer onEventAction overloads drop their extra arguments and delegate to the three-argument
 * form. That form runs the superclass handling first and then replies.
 */
package com.evtanix.android.component.selfcode.tableHead.js

import android.webkit.WebView
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface
import org.json.JSONObject

/**
 * 收到事件后直接回调 { "result": true }
 */
class TableHeadSwitch : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        val json = JSONObject()
        json.put("result", true)
        onActionCallBack(json)
    }

    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        // Extra handler and online identifiers are discarded, so every overload gives the same
        // reply.
        onEventAction(webview, callbackId, message)
    }

    override fun onEventAction(
        webview: WebView?,
        onlineId: String?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        onEventAction(webview, callbackId, message)
    }
}
