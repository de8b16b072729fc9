/*
 * Opens a web page requested from JS. The message is parsed as JSON, and its url and title fill an
 * HXWebModel that is handed to HXWebJumpCtrl through GlobalHandler. A null WebView, a blank or
 * unparseable message, or an empty url leads to no jump.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl
import com.evtanix.common.component.web.webjump.HXWebModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * 打开网页
 */
class OpenWebPageJSInterface : PrinterJavaScriptInterface() {
    val KEY_URL = "url"
    val KEY_TITLE = "title"

    override
    fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.i("HXJSInterface", "protocol name: openWebPage")
        Log.i("HXJSInterface", "OpenWebPage onEventAction message=$message")
        var url: String? = null
        var title: String? = null

        if (webview != null) {
            // Trimming drops every character at or below a space, so a message made only of
            // whitespace or control characters is ignored.
            if (message != null && "" != message.trim { it <= ' ' }) {
                var jsonobject: JSONObject? = null
                try {
                    jsonobject = JSONObject(message)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // A parse failure leaves jsonobject null, so url stays null through the safe call
                // and the isEmpty check below stops the jump.
                url = jsonobject?.optString(KEY_URL)
                // The fallback title is used only when the key is absent. Title is null only after
                // a parse failure, and the url check already excludes that case.
                title = jsonobject?.optString(KEY_TITLE, "网页")

                if (!TextUtils.isEmpty(url)) {
                    val target = HXWebModel()
                    target.setPageMode(1)
                    target.addUrlWeb(url!!)
                    target.shareUrl = url
                    if (title != null) {
                        target.titleString = title
                        target.shareTitle = title
                    }
                    GlobalHandler.post { HXWebJumpCtrl.getInstance().jump(target) }
                }
            }
        }
    }
}
