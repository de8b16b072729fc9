/*
 * OkHttp interceptor that puts the app's stored cookie on outgoing requests. If there is no stored
 * cookie, the request passes through untouched. Otherwise the Cookie header is replaced by the
 * stored value, unless the request is tagged CUSTOM_COOKIE.
 */
package com.evtanix.android.interceptor

import android.util.Log
import com.evtanix.commonservice.provider.AppProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookie = AppProvider.getCookie()
        if (cookie.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }
        var request = chain.request()
        // request.tag() returns the request's Object tag, so a caller keeps its own Cookie header
        // by tagging the request with exactly this string.
        if (CUSTOM_COOKIE == request.tag()) {
            // 自定义cookie, 不需要替换为本地的
            Log.i(Companion.TAG, "intercept: use custom cookie")
        } else {
            // 使用本地的cookie，先移除再添加新的
            request = request.newBuilder()
                .removeHeader("Cookie")
                .addHeader("Cookie", cookie)
                .build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val CUSTOM_COOKIE: String = "custom_cookie"
        private const val TAG = "CookieInterceptor"
    }
}
