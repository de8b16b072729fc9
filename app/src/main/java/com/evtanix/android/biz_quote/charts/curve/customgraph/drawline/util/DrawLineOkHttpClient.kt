/*
 * Builds and keeps one OkHttpClient for drawing-line requests. It has a 50 MiB disk cache under
 * the app cache directory, 6-second timeouts, a user-agent network interceptor and an application
 * interceptor that adds the current cookie. getOrCreateClient creates it lazily on the first call
 * and returns that same instance afterwards.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import android.app.Application
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.net.okhttp.interceptor.UAInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * @description 画线专用okhttpclient
 */
class DrawLineOkHttpClient {
    companion object {

        private const val TAG = "DrawLineOkHttpClient"

        private var client: OkHttpClient? = null

        private const val CACHE_DIR_NAME = "customCache"

        private const val CACHE_SIZE = 50 * 1024 * 1024L // 50 MiB

        private fun attachCookie(chain: Interceptor.Chain): Response {
            val cookie = CookieUpdateHelper.getCookie()
            checkCookie(cookie)
            // The header is added only for a non-null cookie, so a blank cookie is still sent
            // after checkCookie has logged it.
            val request = chain.request().newBuilder().apply { if (cookie != null) addHeader("Cookie", cookie) }.build()
            return chain.proceed(request)
        }

        private fun checkCookie(cookie: String?) {
            // A null or blank cookie is logged locally and uploaded as a log entry, but the
            // request still proceeds.
            if (cookie == null || cookie.isBlank()) {
                HXLog.drawLineLogger()
                    .e(TAG, "interceptor invoke():cookie={}", cookie)
                ElkLogUploadManager.uploadLog(
                    "AM_DRAW_LINE",
                    "cookie is empty when do http request"
                )
            }
        }

        /**
         * 单例模式获取OkHttpClient对象
         *
         */
        @JvmStatic
        fun getOrCreateClient(): OkHttpClient {
            if (client == null) {
                val application: Application = ApplicationUtil.getApplication()
                val cache =
                    Cache(
                        File(
                            application.cacheDir.absolutePath + File.separator + CACHE_DIR_NAME,
                        ), CACHE_SIZE
                    )
                // The cookie interceptor runs for every call, including cache hits. UAInterceptor,
                // as a network interceptor, runs only for requests that actually reach the
                // network.
                val tempClient = OkHttpClient().newBuilder()
                    .cache(cache)
                    .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                    .readTimeout(6000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(UAInterceptor())
                    .addInterceptor { chain: Interceptor.Chain ->
                        attachCookie(chain)
                    }
                    .build()

                client = tempClient
            }
            // The value is non-null here because the branch above assigns it whenever it is
            // absent.
            return client!!
        }
    }
}
