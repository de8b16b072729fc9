/*
 * Turns a page's JSON request into an in-app jump. navTitle, jumpType and jumpParam are read from
 * the message and handed to TabForwardUtil.jumpWithLoginCheck. That call is posted through
 * GlobalHandler instead of being made directly. Nothing is sent back to the page on success or on
 * failure.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.util.Log
import com.evtanix.util.TabForwardUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class GotoiFinDPage: PrinterJavaScriptInterface() {

    companion object {
        const val TAG = "GotoiFinDPage"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, message), this, changeQuickRedirect, false, 37725,
                arrayOf<Class<*>?>(WebView::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onEventAction(webview, callbackId, message)
        if (message != null) {
            Log.debug(TAG, "message:$message")
            try {
                val paramsJsonObject = JSONObject(message)
                val navTitle = paramsJsonObject.optString("navTitle")
                // Only an absent jumpType falls back to TabForwardUtil.typeFrameTab; an absent
                // navTitle or jumpParam becomes an empty string.
                val jumpType = paramsJsonObject.optString("jumpType", TabForwardUtil.typeFrameTab)
                val jumpParam = paramsJsonObject.optString("jumpParam")
                GlobalHandler.post {
                    TabForwardUtil.jumpWithLoginCheck(jumpType, jumpParam, navTitle, null, true, true)
                }
            } catch (ignore: Exception) {
                Log.debug(TAG, "handle message failed: $ignore")
            }
        }
    }

}
