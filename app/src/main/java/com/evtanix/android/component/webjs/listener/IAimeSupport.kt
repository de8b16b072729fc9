/*
 * Callback contract that passes a WebView, a callback id and a message to the implementer.
 */
package com.evtanix.android.component.webjs.listener

import android.webkit.WebView

interface IAimeSupport {
    fun onAimeWebCallBack(webview: WebView?, callbackId: String?, message: String?)
}
