/*
 * Forwards web bridge calls from the IWebService router key, as a singleton, to
 * NotifyWebHandleEvent and NotifyNativeEventToWeb, adding no logic of its own.
 */
package com.evtanix.service

import android.graphics.Bitmap
import android.webkit.WebView
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb
import com.evtanix.android.component.webjs.NotifyWebHandleEvent
import com.evtanix.commonservice.approvider.interfaces.IWebService
import com.sankuai.waimai.router.annotation.RouterService

/**
 * 网页服务类
 */
@RouterService(
    interfaces = arrayOf(IWebService::class),
    key = ["iWebService"],
    singleton = true
)
class WebService:IWebService {

    override fun enableNotifyWebHandleEvent(webview: WebView) {
        NotifyWebHandleEvent.setInterfaceWhenMapContainsWebView(webview);
    }

    override fun enableNotifyNativeEventToWeb(webview: WebView) {
        NotifyNativeEventToWeb.setInterfaceWhenMapContainsWebView(webview);
    }

    override fun notifyWebHandle(method: String?, params: Array<String>?, isReturn: Boolean) {
        // method, params and isReturn pass through unchanged, and this class does no checking of
        // them.
        NotifyWebHandleEvent.notifyWebHandle(method, params, isReturn);
    }

    /**
     * These setters write fields held on NotifyWebHandleEvent, not on this service, so all callers
     * share them and the last value set wins.
     */
    override fun setNotifyWebHandleEventContent(content: String?) {
        NotifyWebHandleEvent.content = content;
    }

    override fun setNotifyWebHandleEventScreenshot(bitmap: Bitmap?) {
        NotifyWebHandleEvent.screenShot = bitmap;
    }

    override fun setNotifyWebHandleEventType(type: String?) {
        NotifyWebHandleEvent.type = type;
    }
}
