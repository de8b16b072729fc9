/*
 * Answers a web page that asks whether a function entrance is shown on the home page.
 * onEventAction reads functionTitle from the message, asks AppProvider and replies with isShow set
 * to 1 or 0.
 */
package com.evtanix.android.component.webjs

import android.util.Log
import android.webkit.WebView
import com.evtanix.commonservice.provider.AppProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能入口是否显示在首页
 */
class FunctionEntranceShowedInHomePage : PrinterJavaScriptInterface() {

    companion object {
        const val TAG = "QDCIsShowInHomePage"

        const val FUNCTION_TITLE = "functionTitle"

        const val QDC = "QDC"
        const val QYK = "qyk"

        const val KEY = "isShow"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, callbackId, message),
                this,
                changeQuickRedirect,
                false,
                37633,
                arrayOf<Class<*>>(WebView::class.java, String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return

        super.onEventAction(webview, callbackId, message)
        Log.d(TAG, "onEventAction message:$message")
        // A null or empty message gets no reply at all, and so does one that is not valid JSON.
        if (!message.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(message)
                var function = jsonObject.optString(FUNCTION_TITLE)

                // The title QDC is looked up under the key qyk; any other title is passed as is,
                // including the empty one optString returns for a missing field.
                if (QDC == function) {
                    function = QYK
                }

                val show = AppProvider.instance.toolIsShowInHomePage(function)

                val json = JSONObject()

                // Only a result of exactly true gives 1; false or a null result gives 0, so the
                // reply is {"isShow":1} or {"isShow":0}.
                json.put(KEY, if (show == true) 1 else 0)

                Log.d(TAG, "onEventAction json: $json")

                onActionCallBack(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
