/*
 * Runs one HTTP request for a script caller through the FalconSDK HTTP adapter and returns the
 * result on a FalconCallback. request() normalizes the incoming RequestParams, assigns url,
 * method, timeout, param and header, and then send() passes them all to the adapter; the property
 * setters rewrite values as they are assigned. The header setter reads url for its cookie check,
 * so url must be assigned before header. Responses are dropped once isDestroyed is set.
 */
package com.zenvivo.android.b2c.falcon.api.request

import android.net.Uri

import androidx.annotation.Keep

import com.didi.hummer.adapter.http.HttpCallback
import com.didi.hummer.adapter.http.HttpResponse
import com.google.gson.internal.LinkedTreeMap
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.normalizeParams
import com.zenvivo.android.b2c.falcon.validateUrl

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.internal.publicsuffix.PublicSuffixDatabase

@FalconComponent("RequestTask")
open class RequestTask : IFalconComponent {

    companion object {
        private const val TOP_DOMAIN = "vendor.example"
    }

    val httpAdapter: IHttpAdapter = FalconSDK.config.httpAdapter
    val isDestroyed = AtomicBoolean(false)

    var method: String? = "GET"
        set(value) {
            if (null != value && value.isNotEmpty()) {
                field = value.uppercase(Locale.getDefault())
            }
        }

    var header: LinkedTreeMap<String, Any?>? = null
        set(value) {
            // A fresh map is built on each assignment in this order: the cookie, then the caller's
            // entries (which can replace the cookie), then Referer is removed. content-type is
            // added as application/json only when no key matches case-insensitively, so a caller's
            // "Content-Type" is kept as given.
            field = LinkedTreeMap()
            attachCookie(field)
            if (value != null) {
                field?.putAll(value)
            }
            field?.remove("Referer")
            if (field?.keys?.any { it.equals("content-type", ignoreCase = true) } == false) {
                field?.put("content-type", "application/json")
            }
        }

    var timeout: Int = 0
        set(value) {
            // Zero or negative values fall back to 60000, e.g. 0 becomes 60000 while 5000 stays
            // 5000.
            field = if (value <= 0) {
                60000
            } else {
                value
            }
        }

    var param: LinkedTreeMap<String, Any?>? = null

    var url: String? = null
        set(value) {
            // Uses the adapter's rewritten URL when it is non-empty; otherwise the raw value is
            // stored unchanged, including null.
            val newUrl = httpAdapter.resolveUrl(value)
            if (!newUrl.isNullOrEmpty()) {
                field = newUrl
            } else {
                field = value
            }
        }

    // 仅对顶级域名匹配的请求附加cookie
    private fun attachCookie(header: LinkedTreeMap<String, Any?>?) {
        val requestUrl = url
        requestUrl?.let {
            val psl = PublicSuffixDatabase.get()
            // The host is reduced to its registrable domain, e.g. api.vendor.example gives
            // vendor.example, which is then compared with TOP_DOMAIN.
            val sourcesDomain = psl.getEffectiveTldPlusOne(Uri.parse(requestUrl).host)
            if (TOP_DOMAIN == sourcesDomain) {
                header?.put("cookie", FalconSDK.config.cookie)
            }
        }
    }

    /**
     * HTTP请求任务send方法
     */
    private fun send(jsCallback: FalconCallback?) {
        httpAdapter.request(
            url,
            method,
            timeout,
            header,
            param,
            object : HttpCallback<Any?> {
                override fun onResult(response: HttpResponse<Any?>?) {
                    if (isDestroyed.get()) return
                    // Only status 200 unwraps response.data; any other status, or a null response,
                    // resolves with the raw response object rather than an error model.
                    if (response != null && response.status == 200) {
                        jsCallback?.resolve(response.data)
                    } else {
                        jsCallback?.resolve(response)
                    }
                }
            },
            Any::class.java
        )
    }

    @FalconApi
    open fun abort() {
        // cancel() is called on the adapter without any handle to a particular request.
        httpAdapter.cancel()
    }

    @FalconApi
    open fun request(params: RequestParams, jsCallback: FalconCallback) {
        val normalizedParams = normalizeParams(params)

        // This runs before the block below, so the header setter already sees the resolved URL
        // when it decides on the cookie.
        url = validateUrl(normalizedParams.url, jsCallback, "url is required.")

        runCatching {
            method = normalizedParams.method
            timeout = normalizedParams.timeout ?: 0
            // These casts throw ClassCastException when data or header is a Map that is not a
            // LinkedTreeMap; runCatching turns that, and any exception thrown from send, into an
            // INTERNAL_ERROR callback carrying the exception message.
            param = normalizedParams.data as LinkedTreeMap<String, Any?>?
            header = normalizedParams.header as LinkedTreeMap<String, Any?>?
            send(jsCallback)
        }.onFailure {
            jsCallback.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, it.message))
        }
    }

    @Keep
    data class RequestParams(
        val url: String?,
        val data: Map<String, Any?>?,
        val header: Map<String, Any?>?,
        val timeout: Int?,
        val method: String?,
        val dataType: String?
    )
}
