/*
 * Answers a web page's query for whether the gray switch named by the message's "key" is active.
 * It replies "1" only when a SwitchData stored under that key reports an active state, and "0" in
 * every other case.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.app.AppNetOperationManager
import com.evtanix.ifind.weituo.usercontrol.SwitchData
import org.json.JSONObject

/**
 * 判断灰度开关是否打开
 */
class GetGraySwitchStatus : PrinterJavaScriptInterface() {
    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        onEventAction(webview, callbackId, null, message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        onEventAction(webview, null, callbackId, handlerName, message)
    }

    /**
     * Both shorter overloads end here, with the missing ids passed as null, so every entry point
     * reaches handleAction.
     */
    override fun onEventAction(webview: WebView?, onlineId: String?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, onlineId, callbackId, handlerName, message)
        handleAction(message)
    }

    private fun handleAction(message: String?) {
        if (TextUtils.isEmpty(message)) {
            onActionCallBack("0")
            return
        }
        try {
            // Invalid JSON throws here and is answered by the catch. A missing key, or a value
            // that is not SwitchData, gives null and also "0".
            val jsonObject = JSONObject(message)
            //获取配置
            val data =
                AppNetOperationManager.getInstance().userControlManager?.switchMap
                    ?.get(jsonObject?.optString("key")) as? SwitchData?
            if (null != data) {
                onActionCallBack(if (data.isActiveState) "1" else "0")
            } else {
                onActionCallBack("0")
            }
        } catch (e:Exception) {
            onActionCallBack("0")
        }

    }
}
