/*
 * OkHttp interceptor that copies the current HSNative sign headers onto every outgoing request
 * before passing it down the chain.
 */
package com.evtanix.ifind.android

import android.text.TextUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * - 为请求添加 HSNative 提供的请求头
 * */
class HsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val reqBuilder = request.newBuilder()

        // Headers are fetched from HSNative on each request, so a change in the sign headers
        // applies from the next call on.
        addHeaders(reqBuilder, HSNative.getInstance().signHeaders)
        val build = reqBuilder.build()

        return chain.proceed(build)
    }


    private fun addHeaders(builder: Request.Builder, headers: Map<String, *>?) {
        headers?.let {
            for (key in it.keys) {
                // Values are sent as their toString text, so a null value becomes the text "null".
                // Only values whose text is empty are skipped, and addHeader keeps any same-named
                // header already on the request.
                val header = it[key].toString()
                if (!TextUtils.isEmpty(header)) builder.addHeader(key, header)
            }
        }
    }
}
