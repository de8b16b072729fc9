/*
 * Closes or hides the web report sheet according to a JSON result sent by the page. Both
 * onEventAction overloads forward the message to closeDialog. closeDialog reads reportResult and
 * reason and posts the chosen WebReportManager call to GlobalHandler.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.tordabex.manager.WebReportManager
import com.evtanix.android.base_common_util.GlobalHandler
import org.json.JSONException
import org.json.JSONObject

class CloseReportSheet : PrinterJavaScriptInterface() {

    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        closeDialog(message)
    }

    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, handlerName, message)
        closeDialog(message)
    }

    private fun closeDialog(message: String?) {
        try {
            if (!TextUtils.isEmpty(message)) {
                val json = JSONObject(message)
                val reportResult = json.optString("reportResult")
                val reason = json.optString("reason")
                // "success" dismisses the sheet. "cancel" hides it only when reason is
                // "enterprise_zone" and dismisses it otherwise. Any other result does nothing,
                // including a missing one, for which optString yields "".
                if (reportResult == "success") {
                    GlobalHandler.post { WebReportManager.instance.dismiss() }
                } else if (reportResult == "cancel") {
                    if (reason == "enterprise_zone") {
                        GlobalHandler.post { WebReportManager.instance.hide() }
                    } else {
                        GlobalHandler.post { WebReportManager.instance.dismiss() }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
