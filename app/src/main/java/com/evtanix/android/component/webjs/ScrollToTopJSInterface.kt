/*
 * Lets a web page tell its NestedWebView whether it is scrolled to the top, using the
 * "isScrollToTop" field of the message.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.hexinuilib.component.webview.NestedWebView
import org.json.JSONObject

class ScrollToTopJSInterface  :PrinterJavaScriptInterface(){

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, callbackId, handlerName, message)
        if (message == null || message.isEmpty()) {
            return
        }
        try {
            val isScrollToTop = JSONObject(message).optString("isScrollToTop")
            // Other WebView types ignore the message.
            if(webview is NestedWebView){
                // "1" maps to SCROLL_TOP and "0" to NOT_SCROLL_TOP; a missing key gives an empty
                // string, and that or any other value leaves the status unchanged.
                if(isScrollToTop == "1"){
                    webview.setScrollToTopStatus(NestedWebView.SCROLL_TOP)
                }else if (isScrollToTop == "0"){
                    webview.setScrollToTopStatus(NestedWebView.NOT_SCROLL_TOP)
                }
            }

        }catch (e:Exception) {
            e.printStackTrace()
        }

    }
}
