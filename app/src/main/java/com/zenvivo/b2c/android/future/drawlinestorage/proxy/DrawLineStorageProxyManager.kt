/*
 * Holds process-wide hooks for draw-line storage: two proxies that may stay null, and an HTTP
 * client that must be assigned before it is read.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.proxy

import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineMessageProxy
import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineUserStateProxy
import okhttp3.OkHttpClient

object DrawLineStorageProxyManager {
    var messageProxy: DrawLineMessageProxy? = null
    var userStateProxy: DrawLineUserStateProxy? = null
    lateinit var httpClient: OkHttpClient
}
