/*
 * Decides for each WebView resource request whether to fetch an overridden URL over OkHttp or to
 * serve it from an offline-package interceptor. shouldInterceptRequest checks isOfflineUrl first.
 * Non-offline URLs go to fetchRemoteResponse. Offline URLs go to loadOfflineResponse only when the
 * engine and its enabled load manager are present. A null result in any branch lets the WebView
 * load the original address itself.
 */
package com.zenvivo.android.b2c.falcon.version.interceptor

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.net.OkHttp
import com.zenvivo.android.b2c.falcon.version.FalconAppEngine
import com.zenvivo.android.b2c.falcon.version.manager.FalconAppLoadManager

import java.io.IOException

import okhttp3.Response

abstract class AbstractFalconWebViewClient : WebViewClient() {

    protected abstract fun provideEngine(): FalconAppEngine?

    protected abstract fun isOfflineUrl(url: String?): Boolean

    /**
     * Returns false and logs an error when either the engine or its load manager is missing, so
     * offline loading needs both.
     */
    private fun isNativeWebEnabled(): Boolean {
        if (provideEngine() == null) {
            FalconLog.getWebviewLogger().e("FalconOfflinePackage", "needIntercept:=>provideEngine() == null")
            return false
        }
        val manager: FalconAppLoadManager? = provideEngine()!!.loadManager
        if (manager == null) {
            FalconLog.getWebviewLogger().e("FalconOfflinePackage", "needIntercept:=> manager == null")
            return false
        }
        return manager.isEnable()
    }

    /**
     * A non-offline URL returns null without logging, while an offline URL with no interceptor
     * result is logged before returning null.
     */
    private fun loadOfflineResponse(url: String): WebResourceResponse? {
        val result = when (isOfflineUrl(url)) {
            true -> provideEngine()?.webViewInterceptor?.interceptUrl(url)
            else -> return null
        }
        if (result == null) {
            FalconLog.getWebviewLogger().i("FalconOfflinePackage", "使用原地址$url")
        }
        return result
    }

    private fun fetchRemoteResponse(url: String): WebResourceResponse? {
        var result: WebResourceResponse? = null
        // With no adapter, or a null override, the URL maps to itself and no fetch happens; for
        // example, overrideUrl(url) returning url gives null.
        val overrideUrl = Falcon.appConfig?.urlOverrideAdapter?.overrideUrl(url) ?: url
        if (!overrideUrl.isNullOrEmpty() && url != overrideUrl) {
            try {
                val headers: MutableMap<String, String> = HashMap()
                val cookieManager = CookieManager.getInstance()
                // Cookies come from the original URL, not the override, and are forwarded as a
                // Cookie header.
                val cookie = cookieManager.getCookie(url)
                if (cookie != null) {
                    headers["Cookie"] = cookie
                }
                val response: Response = OkHttp.getInstance().execute(overrideUrl, headers)
                // The MIME type is taken from the Content-Type header, and the encoding from the
                // body charset, which may be null.
                if (response.body() != null) {
                    result = WebResourceResponse(
                        response.header("Content-Type"),
                        response.body()!!.contentType()?.charset()?.name(),
                        response.body()!!.byteStream(),
                    )
                }
            } catch (e: IOException) {
                // An IOException leaves the result null, so the WebView loads the original URL.
                e.printStackTrace()
            }
        }
        return result;
    }


    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        return if (!isOfflineUrl(url)) {
            fetchRemoteResponse(url)
        } else if (!isNativeWebEnabled()) {
            FalconLog.getWebviewLogger().i("FalconOfflinePackage", "使用原地址 !isNativeWebEnable:$url")
            null
        } else loadOfflineResponse(url)
    }
}
