/*
 * Declares hooks between native code and web pages. Setters take an event type, text content or a
 * screenshot Bitmap, all nullable. notifyWebHandle sends a method name with an optional String
 * array, and two enable calls act on a given non-null WebView.
 */
package com.evtanix.commonservice.approvider.interfaces

import android.graphics.Bitmap
import android.webkit.WebView

interface IWebService {

    companion object {
        const val SERVICE_NAME = "iWebService"
    }

    /* 设置actionType：web端监听到原生的行为动作，之后执行相应的业务逻辑 */
    fun setNotifyWebHandleEventType(type: String?)

    /**
     * WebView
     * 通知web端
     */
    fun notifyWebHandle(method: String?, params: Array<String>?, isReturn: Boolean)

    /*  设置文本内容*/
    fun setNotifyWebHandleEventContent(content: String?)

    fun setNotifyWebHandleEventScreenshot(bitmap: Bitmap?)

    /**
     * 通知web端监听原生事件
     */
    fun enableNotifyWebHandleEvent(webview: WebView)

    /**
     * 给WebView 添加原生事件通知
     */
    fun enableNotifyNativeEventToWeb(webview: WebView)
}
