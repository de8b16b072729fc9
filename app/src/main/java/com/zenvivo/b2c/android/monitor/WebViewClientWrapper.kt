/*
 * Wraps a WebViewClient so that the WebView's callbacks are handed on to the wrapped client, while
 * a few of them also report to the web page monitor obtained from Monitor. HTTP errors, resource
 * errors and render-process loss are recorded first, each as an error with a type tag and a detail
 * string, and only then delegated. Page completion goes the other way: the wrapped client runs
 * first, and then the elapsed time since the monitor's lastScheduleTime is recorded. Whatever the
 * wrapped client returns is passed back to the WebView unchanged.
 */
package com.zenvivo.b2c.android.monitor

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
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

import androidx.annotation.RequiresApi

/**
 * Forwards every WebViewClient callback to wrappedClient and adds reporting to
 * monitor.getWebPageMonitor() for page-load time, HTTP errors, resource errors and render-process loss.
 * Any callback not overridden here would run the base WebViewClient default instead of the wrapped
 * client's code.
 */
internal class WebViewClientWrapper(
    private val wrappedClient: WebViewClient,
    private val monitor: Monitor
) : WebViewClient() {

    // 拼接请求与响应的状态码、url和header，用于上报http错误
    private fun formatErrorDetails(
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ): String {
        // A missing response gives status 0, so a report with statusCode:0 means no response
        // object was received.
        val statusCode: Int = errorResponse?.statusCode ?: 0
        // Kotlin's toString on a null receiver returns the text "null", so this value is never
        // actually null despite its declared type.
        val responseHeader: String? = errorResponse?.responseHeaders.toString()
        val url: String? = request?.url.toString()
        val requestHeader: String? = request?.requestHeaders.toString()

        // For example, this yields
        // "statusCode:404;url:<url>;responseHeader:{...};requestHeader:{...}", with "null" in
        // place of any part that is absent.
        return (("statusCode:" + statusCode + ";" + "url:" + url) + ";"
                + "responseHeader:" + responseHeader) + ";" +
                "requestHeader:" + requestHeader
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        wrappedClient.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun equals(other: Any?) = wrappedClient.equals(other)

    /**
     * The hash is the wrapped client's, so a wrapper and the client it holds land in the same hash
     * bucket.
     */
    override fun hashCode() = wrappedClient.hashCode()

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        wrappedClient.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        wrappedClient.onLoadResource(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        wrappedClient.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Delegating first means that any work the wrapped client does here is counted in the
        // recorded load time.
        wrappedClient.onPageFinished(view, url)
        // 页面完全加载后上报加载耗时，没有开始时间时上报0
        if (view != null && view.progress >= 100) {
            val webPageMonitor = monitor.getWebPageMonitor()
            val pageStartTime = webPageMonitor.lastScheduleTime
            val currentTimeMillis = System.currentTimeMillis()
            // lastScheduleTime is only read here; it is set neither in onPageStarted nor anywhere
            // else in this class.
            if (pageStartTime > 0) {
                // If the start was at 1000 ms and it is now 1350 ms, 350 is recorded.
                webPageMonitor.recordCostTime(view, currentTimeMillis - pageStartTime)
            } else {
                webPageMonitor.recordCostTime(view, 0)
            }
        }
    }

    /**
     * This only delegates, so a page start does not reset the timer that onPageFinished reads.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        wrappedClient.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(
        view: WebView?,
        request: ClientCertRequest?
    ) {
        wrappedClient.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // The older four-argument error callback only delegates and is not reported; only the
        // request-based overload below records errors.
        wrappedClient.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // A null view skips the report, but the wrapped client is still called.
        if (view != null) {
            monitor.getWebPageMonitor().recordError(view,
                "http_error",
                formatErrorDetails(request,errorResponse))
        }
        wrappedClient.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        wrappedClient.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        wrappedClient.onReceivedSslError(view, handler, error)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        if (view != null) {
            // The detail becomes "didCrash:true" or "didCrash:false", or the text "null" when
            // detail is missing.
            val didCrash = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && detail != null) {
                "didCrash:${detail.didCrash()}"
            } else {
                "null"
            }
            monitor.getWebPageMonitor().recordError(view,"render_process_error",didCrash)

        }
        // The Boolean from the wrapped client goes straight back to the WebView, so the wrapped
        // client alone decides whether the loss counts as handled.
        return wrappedClient.onRenderProcessGone(view, detail)
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        wrappedClient.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        wrappedClient.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        wrappedClient.onUnhandledKeyEvent(view, event)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // With a null error, the detail reads "errorCode: null; description: null", because string
        // concatenation renders the nulls as text.
        if (view != null&& android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            monitor.getWebPageMonitor().recordError(view,
                "client_other_error",
                "errorCode: "+error?.errorCode+"; description: "+error?.description)

        }
        wrappedClient.onReceivedError(view, request, error)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Returning the wrapped client's response as-is keeps its interception behavior; a null
        // result lets the WebView load the resource itself.
        return wrappedClient.shouldInterceptRequest(view, request)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The override decision for the request-based overload belongs entirely to the wrapped
        // client, as it does for the URL-based overload below.
        return wrappedClient.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return wrappedClient.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return wrappedClient.shouldOverrideKeyEvent(view, event)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return wrappedClient.shouldOverrideUrlLoading(view, url)
    }

    override fun toString(): String {
        // Logs and debuggers will show the wrapped client's description rather than the wrapper's.
        return wrappedClient.toString()
    }
}
