/*
 * Replies to a page's request with the pixel height of the WebView hosting it, once the base class
 * has handled the event, as a JSON string such as {"height":1200} passed to onActionCallBack.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class GetWebContainerHeight : PrinterJavaScriptInterface() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, message), this, changeQuickRedirect, false, 37696,
                arrayOf<Class<*>?>(WebView::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onEventAction(webview, callbackId, message)
        // A null WebView sends no reply at all.
        if (webview != null) {
            val result = JSONObject()
            result.put("height", webview.height)
            onActionCallBack(result.toString())
        }
    }
}
