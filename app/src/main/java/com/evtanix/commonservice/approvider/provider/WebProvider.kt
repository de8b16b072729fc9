/*
 * Forwards WebView event-notification setup and payloads to the router-resolved IWebService. The
 * setters pass type, content and screenshot values through unchanged, nulls included. Without a
 * service, every call does nothing.
 */
package com.evtanix.commonservice.approvider.provider

import android.graphics.Bitmap
import android.webkit.WebView
import com.evtanix.commonservice.approvider.interfaces.IWebService
import com.sankuai.waimai.router.Router

object WebProvider {

    val webService: IWebService? =
        Router.getService(IWebService::class.java, "iWebService")

    fun enableWebEventHandleNotify(webview: WebView) {
        webService?.enableNotifyWebHandleEvent(webview = webview)
    }

    fun enableNativeEventNotify(webview: WebView) {
        webService?.enableNotifyNativeEventToWeb(webview = webview)
    }

    fun setWebHandleEventType(type: String?){
        webService?.setNotifyWebHandleEventType(type)
    }

    fun setWebHandleContent(content: String?){
        webService?.setNotifyWebHandleEventContent(content)
    }

    fun setWebHandleScreenshot(bitmap: Bitmap?){
        webService?.setNotifyWebHandleEventScreenshot(bitmap)
    }

    /**
     * isReturn is forwarded as given, and no result comes back to the caller here.
     */
    fun notifyWebHandle(method: String?, params: Array<String>?, isReturn: Boolean){
        webService?.notifyWebHandle(method, params, isReturn)
    }

}
