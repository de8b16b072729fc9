/*
 * Routes a jump from the web page to a client URL. All three onEventAction overloads run the
 * superclass handling and then pass the raw message to clientJump. clientJump returns silently on
 * an empty message, invalid JSON or a missing clientUrl. Otherwise it opens clientUrl through
 * HxURLIntentInstance on the main thread.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.middleware.HxURLIntentInstance
import org.json.JSONException
import org.json.JSONObject

/**
 * 客户端、web、applet之间跳转
 */
class ClientJumpPage : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, onlineId: String?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, onlineId, callbackId, handlerName, message)
        clientJump(message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, callbackId, handlerName, message)
        clientJump(message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        clientJump(message)
    }

    private fun clientJump(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        // A parse failure ends the call quietly, so the page gets no error back.
        val json = try {
            JSONObject(message)
        } catch (e: JSONException) {
            return
        }
        val clientUrl = json.optString("clientUrl")
        if (TextUtils.isEmpty(clientUrl)) {
            return
        }
        GlobalHandler.runOnMain {
            HxURLIntentInstance.getInstance().openClientUrl(clientUrl)
        }
    }
}
