/*
 * Handles a JS-to-native call that carries a JSON message. onEventAction tags a Browser web view
 * with the protocol string "callNativeHandler" and posts the message to GlobalHandler, where
 * callNativeHandler parses it. Only a message whose filetype is "pdf" leads anywhere: its url
 * becomes an announcement list item, which is wrapped in an EQParam and passed to
 * SelfCodeAnncDetailProxy to open the announcement detail page.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import org.json.JSONException
import org.json.JSONObject

class CallNativeHandlerJSInterface : PrinterJavaScriptInterface() {

    private val TAG = "CallNativeHandlerJSInterface"


    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        // A web view that is not a Browser gets only the superclass handling, and nothing is
        // posted for it.
        if (webview is Browser) {
            webview.setJsProtocolStr("callNativeHandler")
            GlobalHandler.post { callNativeHandler(webview, message) }
        }
    }

    private fun callNativeHandler(webview: WebView?, messageStr: String?) {
        if (!TextUtils.isEmpty(messageStr)) {
            Log.debug(TAG, "onJSCallBack_4")
            try {
                val message = JSONObject(messageStr)
                val url = message.optString("url")
                Log.debug(TAG, "onJSCallBack_5:" + url)
                val fileType = message.optString("filetype")
                if ("pdf" == fileType) {
                    Log.debug(TAG, "onJSCallBack_6")
                    val listItem = RelateZixunListItem("", "公告", "", url, 0, "")
                    listItem.category = url
                    if (url.endsWith("pdf")) {
                        // For a url ending "/x.pdf", the type is "x.pdf". If the url has no slash,
                        // the index is -1 and the whole url is used.
                        val startIndex = url.lastIndexOf("/")
                        val anncType = url.substring(startIndex + 1)
                        listItem.announcementType = anncType
                    }
                    val eqParam = EQParam(12, listItem)
                    var context = webview?.context ?: null
                    SelfCodeAnncDetailProxy.jumpToAnncDetailPage(context, eqParam)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


}
