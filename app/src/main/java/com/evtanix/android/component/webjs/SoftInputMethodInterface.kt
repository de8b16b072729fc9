/*
 * Shows or hides the soft keyboard for a WebView at the request of its page, using the boolean
 * "show" field of the message.
 */
package com.evtanix.android.component.webjs

import android.content.Context
import android.webkit.WebView
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
webview 输入法展示
 */
class SoftInputMethodInterface : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.info("SoftInputMethodInterface", "onEventAction message=$message")
        try {
            // A null message returns from onEventAction before any parsing.
            val jsonObject = JSONObject(message ?: return)
            // A missing or non-boolean field reads as false, which hides the keyboard.
            val show = jsonObject.optBoolean("show")
            if (webview != null) {
                setInputVisible(MiddlewareProxy.getAppContext(), webview, show)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun setInputVisible(context: Context, webview: WebView, visible: Boolean) {
        // Focus is requested first, and the keyboard is toggled 200 ms later through the view's
        // message queue, so setKeyboardVisible runs after the focus request has been processed.
        webview.requestFocus()
        webview.postDelayed({
            SimpleInputMethodManager.getInstance(context).setKeyboardVisible(visible, webview)
        }, 200)
    }
}
