/*
 * Reports a JS call that did not follow the expected protocol: after the inherited handling it
 * logs the message and callback id, and shows the message as a toast only when logging is enabled.
 */
package com.evtanix.android.component.webjs

import android.util.Log
import android.webkit.WebView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext

/**
 * 打印未正确遵循JS协议方式给JS的返回信息
 */
class LostJSProtocolTip : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.d("LostJSProtocolTip", "message:$message")
        Log.d("LostJSProtocolTip", "callbackId:$callbackId")
        if (com.evtanix.ifind.tool.log.Log.logEnabled) {
            ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), message, 4000)
        }
    }
}
