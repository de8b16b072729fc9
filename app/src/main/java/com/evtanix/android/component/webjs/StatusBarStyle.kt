/*
 * Changes the status bar theme for a page hosted in a Browser. Each of the three onEventAction
 * overloads runs the base handling and then passes the message to handleMessage. The style
 * therefore applies whichever overload the bridge calls.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.interfacemoudle.proxy.callback.StatusBarChangeListener
import org.json.JSONException
import org.json.JSONObject

/**
 * webView 状态栏黑色、白色
 */
class StatusBarStyle : PrinterJavaScriptInterface() {

    override fun onEventAction(
        webview: WebView?, callbackId: String?, handlerName: String?, message: String?
    ) {
        super.onEventAction(webview, callbackId, handlerName, message)
        handleMessage(webview, message)
    }

    override fun onEventAction(
        webview: WebView?, onlineId: String?, callbackId: String?, handlerName: String?,
        message: String?
    ) {
        super.onEventAction(webview, onlineId, callbackId, handlerName, message)
        handleMessage(webview, message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        handleMessage(webview, message)
    }

    private fun handleMessage(webview: WebView?, message: String?) {
        webview ?: return
        message ?: return
        try {
            // A missing or non-numeric "style" gives -1, which means no change.
            val style = JSONObject(message).optInt("style", -1)
            if (style == -1) return
            // Only a Browser whose direct parent implements StatusBarChangeListener is affected;
            // the style integer is passed on unchecked, so values other than WHITE and BLACK also
            // reach the listener.
            when (webview) {
                is Browser -> {
                    if (webview.parent is StatusBarChangeListener) {
                        (webview.parent as StatusBarChangeListener).changeStatusBarThemeMode(style)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * These are the expected values of the "style" field.
     */
    companion object {
        const val WHITE = 0//白色状态栏，黑色字体
        const val BLACK = 1//黑色状态栏，白色字体
    }

}
