/*
 * Runs the parent's event handling, then, when the WebView is a Browser, parses the message as
 * JSON and passes its cbasId field to that Browser.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.tool.log.Log
import org.json.JSONException
import org.json.JSONObject

class WebCbasJSInterface : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.i("HXJSInterface","protocol name: setCBASId")
        Log.i("HXJSInterface","setCBASId onEventAction message=$message")
        // A null or empty message, or any other WebView type, skips parsing.
        if (webview is Browser && message?.isNotEmpty()==true) {
            try {
                val json = JSONObject(message)
                val cbasId = json.optString("cbasId")
                webview.setCbasId(cbasId)
            } catch (e: JSONException) {
                // Malformed JSON is logged and setCbasId is not called.
                Log.printStackTrace(e)
            }
        }
    }


}
