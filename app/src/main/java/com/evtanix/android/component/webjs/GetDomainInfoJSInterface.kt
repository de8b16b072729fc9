/*
 * Replies to a web page with the selected server's address, prefixed by a scheme. Each of the two
 * shorter onEventAction overloads forwards to the next longer one and fills the missing
 * handlerName or onlineId with null. Every call therefore ends in the five-argument version, which
 * alone calls super and sends the reply. The content of the incoming message is never read.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch
import com.evtanix.app.URLParse
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class GetDomainInfoJSInterface : PrinterJavaScriptInterface() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        // If an installed patch handles the call, PatchProxy reports isSupported and the
        // forwarding below is skipped; all three overloads open with this guard.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, callbackId, message),
                this,
                changeQuickRedirect,
                false,
                37636,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Passes null as handlerName and keeps callbackId and message, so a three-argument call
        // lands in the four-argument overload below.
        onEventAction(webview, callbackId, null, message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, callbackId, handlerName, message),
                this,
                changeQuickRedirect,
                false,
                37637,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Fills onlineId with null and shifts the other arguments one place right.
        onEventAction(webview, null, callbackId, handlerName, message)
    }

    override fun onEventAction(
        webview: WebView?,
        onlineId: String?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, onlineId, callbackId, handlerName, message),
                this,
                changeQuickRedirect,
                false,
                37638,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        super.onEventAction(webview, onlineId, callbackId, handlerName, message)

        val data = JSONObject()
        data.put("domain", (if (HttpOrHttpsSwitch.getUseHttpsDns()) "https://" else "http://") + URLParse.instance.getSelectedServerUrl(MiddlewareProxy.getAppContext()))
        onActionCallBack(data)
    }
}
