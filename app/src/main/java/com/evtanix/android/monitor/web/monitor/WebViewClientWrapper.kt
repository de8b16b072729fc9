/*
 * One start time is kept for every view this wrapper serves, and the span up to onPageFinished
 * becomes the load cost passed to WebPageMonitor.recordLoadCost. Error callbacks report to the
 * monitor before delegating, while page start and finish delegate first. As a result, the wrapped
 * client's onPageStarted work is left out of the cost and its onPageFinished work is counted in
 * it. From doUpdateVisitedHistory on, callbacks pass arguments and return values through
 * untouched.
 */
package com.evtanix.android.monitor.web.monitor

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.os.SystemClock
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Forwards every callback to the wrapped client and reports page starts, load cost and errors to
 * the web page monitor. onPageStart runs after the wrapped client's onPageStarted.
 */
internal class WebViewClientWrapper(
    private val wrappedClient: WebViewClient,
    private val monitor: WebPageMonitor,
    private val timeStatisticIdProvider: (String?) -> String?,
    private val onPageStart: (WebView?) -> Unit
) : WebViewClient() {

    // elapsed time of the last onPageStarted, 0 before the first one
    private var pageStartTime = 0L

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        wrappedClient.onPageStarted(view, url, favicon)
        pageStartTime = SystemClock.elapsedRealtime()
        // refreshUrl only updates views the monitor tracks. The onPageStart built by
        // wrapWebViewClient starts process monitoring only when jam monitoring is on and a
        // callback is registered.
        monitor.refreshUrl(view)
        onPageStart(view)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        wrappedClient.onPageFinished(view, url)
        // Only a fully loaded page is timed; without a start time the cost is reported as 0.
        if (view != null && view.progress >= 100) {
            // pageStartTime is not keyed by view and never reset, so a later finish without a new
            // start measures from the same start. For example, a start at 10000 ms and a finish at
            // 12500 ms give 2500.
            val cost = if (pageStartTime > 0) SystemClock.elapsedRealtime() - pageStartTime else 0L
            // recordLoadCost ignores untracked views. A cost of 0 is sent at once; any other cost
            // stores the provider's result for the host as errorStack and is throttled to one
            // report per second.
            monitor.recordLoadCost(view, cost, timeStatisticIdProvider)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (view != null) {
            // A null response reports code 0. reportError drops the call while exceptionSwitch is
            // off or the URL holds a client prefix, and it throws off the main thread.
            monitor.reportError(view, httpErrorType, errorResponse?.statusCode ?: 0, request?.url?.toString(), request)
        }
        wrappedClient.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (view != null) {
            // Unless the type is "white_screen_error", reportError only appends
            // "type:<type>|<url>" to the tracked view's messages, so the code is not kept.
            monitor.reportError(view, clientOtherErrorType, error?.errorCode ?: 0, request?.url?.toString(), request)
        }
        wrappedClient.onReceivedError(view, request, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (view != null) {
            // The code is 1 when the renderer crashed and 0 otherwise, including a null detail.
            // With no request passed, the view's current URL is reported.
            monitor.reportError(view, renderProcessErrorType, if (detail?.didCrash() == true) 1 else 0, view.url)
        }
        // The wrapped client's answer is returned as is; on Android, false means the app process
        // is killed too.
        return wrappedClient.onRenderProcessGone(view, detail)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        wrappedClient.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        wrappedClient.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        wrappedClient.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        wrappedClient.onPageCommitVisible(view, url)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        wrappedClient.onReceivedClientCertRequest(view, request)
    }

    /**
     * Only the request-based overload reports to the monitor; this one just forwards.
     */
    @Deprecated("Deprecated in WebViewClient")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        wrappedClient.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        wrappedClient.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        wrappedClient.onReceivedSslError(view, handler, error)
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
        wrappedClient.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        wrappedClient.onScaleChanged(view, oldScale, newScale)
    }

    @Deprecated("Deprecated in WebViewClient")
    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        wrappedClient.onUnhandledKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return wrappedClient.shouldInterceptRequest(view, request)
    }

    @Deprecated("Deprecated in WebViewClient")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return wrappedClient.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return wrappedClient.shouldOverrideKeyEvent(view, event)
    }

    /**
     * Navigation decisions stay with the wrapped client; the monitor sees them only through later
     * page callbacks.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return wrappedClient.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("Deprecated in WebViewClient")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return wrappedClient.shouldOverrideUrlLoading(view, url)
    }
}
