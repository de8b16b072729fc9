/*
 * Holds the process-wide proxies for line drawing. initProxies stores the application context and
 * basic proxy here and in DrawLineTemporaryVarRepository, and must run before anything reads them.
 * The HTTP client and message proxy have no storage of their own and forward to
 * DrawLineStorageProxyManager.
 */
package com.zenvivo.b2c.android.drawline.proxy

import android.annotation.SuppressLint
import android.content.Context
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.IProxyApi
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineOperationNodeProxy
import com.zenvivo.b2c.android.drawline.util.BaseLineUtil
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineMessageProxy
import okhttp3.OkHttpClient

object DrawLineProxyManager : IProxyApi {

    /**
     * Reading this before initProxies throws UninitializedPropertyAccessException, and the same
     * holds for basicProxy.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    override lateinit var basicProxy: DrawLineBasicProxy

    /**
     * initProxies does not touch this, so it stays null until a caller assigns it.
     */
    override var operationNodeProxy: DrawLineOperationNodeProxy? = null

    override fun initProxies(appContext: Context, basicProxy: DrawLineBasicProxy) {
        this.appContext = appContext
        this.basicProxy = basicProxy

        //临时变量proxy注入
        DrawLineTemporaryVarRepository.apply {
            this.appContext = appContext
            this.basicProxy = basicProxy
        }
    }

    /**
     * Only runs the two init routines; appContext and basicProxy keep their values.
     */
    override fun releaseProxies() {
        DrawLineSp.init()
        BaseLineUtil.initDimens()
    }

    // ===============供 [DrawLineStorageProxyManager] 赋值注入 ===============
    override var httpClient: OkHttpClient
        get() = DrawLineStorageProxyManager.httpClient
        set(value) {
            // Writes through, so a value set here or on DrawLineStorageProxyManager is seen by
            // both.
            DrawLineStorageProxyManager.httpClient = value
        }
    override var messageProxy: DrawLineMessageProxy?
        get() = DrawLineStorageProxyManager.messageProxy
        set(value) {
            DrawLineStorageProxyManager.messageProxy = value
        }
}
