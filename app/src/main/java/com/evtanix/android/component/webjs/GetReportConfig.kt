/*
 * Sends the Browser's webReportModel JSON to the web page. When the WebView is not a Browser or
 * the model is null, no callback is made.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.hexinuilib.component.webview.Browser
import org.json.JSONObject

class GetReportConfig : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        if (webview is Browser) {
            val data: JSONObject = webview.webReportModel?: return
            onActionCallBack(data)
        }
    }
}
