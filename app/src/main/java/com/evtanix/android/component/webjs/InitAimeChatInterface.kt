/*
 * Handles a JS event by running the inherited handling first, then forwarding the WebView,
 * callback id and message to the WebView's parent when that parent implements IAimeSupport.
 */
package com.evtanix.android.component.webjs

import android.view.ViewParent
import android.webkit.WebView
import com.evtanix.android.component.webjs.listener.IAimeSupport

/**
 *
 * 初始化Aime助手侧边栏
 */
class InitAimeChatInterface : PrinterJavaScriptInterface() {


    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        val parent: ViewParent? = webview?.parent
        if(parent is IAimeSupport){
            parent.onAimeWebCallBack(webview,callbackId, message)
        }
    }


}
