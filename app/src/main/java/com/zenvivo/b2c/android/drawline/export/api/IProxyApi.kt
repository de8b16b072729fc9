/*
 * Holds the proxies used for line drawing: a basic proxy, an OkHttp client, and nullable message
 * and operation-node proxies. initProxies takes an app Context and the basic proxy, and
 * releaseProxies takes nothing.
 */
package com.zenvivo.b2c.android.drawline.export.api

import android.content.Context
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineOperationNodeProxy
import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineMessageProxy
import okhttp3.OkHttpClient

interface IProxyApi {
    var basicProxy: DrawLineBasicProxy

    var httpClient: OkHttpClient

    /**
     * Nullable, unlike basicProxy and httpClient, so callers must check it before use.
     */
    var messageProxy: DrawLineMessageProxy?

    /** 操作节点proxy */
    var operationNodeProxy: DrawLineOperationNodeProxy?

    fun initProxies(appContext: Context, basicProxy: DrawLineBasicProxy)

    fun releaseProxies()
}
