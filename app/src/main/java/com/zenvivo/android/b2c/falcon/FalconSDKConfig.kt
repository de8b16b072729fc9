/*
 * Holds the Falcon runtime settings as a copy of a Builder: the constructor reads each builder
 * field once, so later builder changes take effect only through a new build(). userId, cookie and
 * language go into a mutable AttachData. The logger, the exception callback and the HTTP,
 * image-loader and storage adapters fall back to defaults that are created on first access and
 * cached. Builder uses a self-referencing type parameter so subclasses can chain their own with…
 * calls and override build, and DefaultBuilder is the closed form.
 */
package com.zenvivo.android.b2c.falcon

import android.text.TextUtils
import com.didi.hummer.adapter.imageloader.IImageLoaderAdapter
import com.didi.hummer.adapter.imageloader.impl.DefaultImageLoaderAdapter
import com.didi.hummer.core.exception.ExceptionCallback
import com.didi.hummer.tools.JSLogger
import com.zenvivo.android.b2c.falcon.api.request.DefaultHttpAdapter
import com.zenvivo.android.b2c.falcon.api.request.IHttpAdapter
import com.zenvivo.android.b2c.falcon.api.storage.DefaultStorageAdapter
import com.zenvivo.android.b2c.falcon.api.storage.IStorageAdapter

/**
 * Falcon SDK配置类，内置通过Builder模式构建
 */
@SuppressWarnings("UNCHECKED_CAST")
open class FalconSDKConfig protected constructor(val builder: Builder<*>) {

    /**
     * Declared before the init block so it already exists when the apply calls run; Kotlin runs
     * initializers top to bottom, so moving it below init would leave it unset there.
     */
    var attachData = AttachData()

    val namespace: String = builder.namespace

    /**
     * Nullable backing fields for the lazy getters below; null means a default is created on first
     * read.
     */
    private var jsLoggerOrNull: JSLogger.Logger? = builder.jsLogger

    private var exceptionCallbackOrNull: ExceptionCallback? = builder.exceptionCallback

    val isSupportRTL: Boolean = builder.supportRTL

    val fontsAssetsPath: String? = builder.fontsAssetsPath

    private var httpAdapterOrNull: IHttpAdapter? = builder.httpAdapter

    private var imageLoaderAdapterOrNull: IImageLoaderAdapter? = builder.imageLoaderAdapter

    /**
     * Cached storage adapter, reused by getStorageAdapter only while its name matches the
     * requested namespace.
     */
    private var storageAdapter: IStorageAdapter? = builder.storageAdapter

    /**
     * open, so a subclass may override it; otherwise it is fixed at the builder value when built.
     */
    open val isDark: Boolean = builder.isDark

    val cloudStoreBizName: String? = builder.cloudStoreBizName

    val isEnabled: Boolean = builder.enableCloudStore

    var stockColorTheme: String? = builder.stockColorTheme

    /**
     * API call monitoring; whether events are reported is then decided by the event switch.
     */
    val isMonitorEnabled: Boolean = true

    companion object {
        const val RED_RISE_GREEN_FALL = "redRiseGreenFall"
        const val GREEN_RISE_RED_FALL = "greenRiseRedFall"
    }

    init {
        // Routes the builder's identity values into attachData, so userId, cookie and language
        // read through whichever AttachData is current; assigning a new attachData swaps all three
        // at once.
        applyUserId(builder.userId)
        applyCookie(builder.cookie)
        applyLanguage(builder.language)
    }

    val userId: String?
        get() = attachData.userId

    val cookie: String?
        get() = attachData.cookie

    val language: String?
        get() = attachData.language

    private fun applyUserId(userId: String?) {
        attachData.userId = userId
    }

    private fun applyCookie(cookie: String?) {
        attachData.cookie = cookie
    }

    private fun applyLanguage(language: String?) {
        attachData.language = language
    }

    val jsLogger: JSLogger.Logger
        get() {
            // Creates a no-op logger on first access and caches it, so every later read returns
            // the same instance; the exception callback, HTTP and image-loader getters follow the
            // same pattern with their own defaults.
            var logger = jsLoggerOrNull
            if (logger == null) {
                val defaultLogger = JSLogger.Logger { _, _ -> }
                logger = defaultLogger
                jsLoggerOrNull = defaultLogger
            }
            return logger
        }

    val exceptionCallback: ExceptionCallback
        get() {
            var callback = exceptionCallbackOrNull
            if (callback == null) {
                // Default callback ignores every exception it receives.
                val defaultCallback = ExceptionCallback { }
                callback = defaultCallback
                exceptionCallbackOrNull = defaultCallback
            }
            return callback
        }

    val httpAdapter: IHttpAdapter
        get() {
            var adapter = httpAdapterOrNull
            if (adapter == null) {
                val defaultHttpAdapter = DefaultHttpAdapter()
                adapter = defaultHttpAdapter
                httpAdapterOrNull = defaultHttpAdapter
            }
            return adapter
        }

    val imageLoaderAdapter: IImageLoaderAdapter
        get() {
            var adapter = imageLoaderAdapterOrNull
            if (adapter == null) {
                val defaultImageLoaderAdapter = DefaultImageLoaderAdapter()
                adapter = defaultImageLoaderAdapter
                imageLoaderAdapterOrNull = defaultImageLoaderAdapter
            }
            return adapter
        }

    fun getStorageAdapter(namespace: String?): IStorageAdapter {
        var adapter = storageAdapter
        // Reuses the builder-supplied or cached adapter only when its getName() equals namespace
        // (TextUtils.equals, so two nulls also match); otherwise it creates a
        // DefaultStorageAdapter, gives it the namespace through setName, and replaces the cache,
        // which holds one adapter at a time.
        if (adapter != null && !TextUtils.equals(namespace, adapter.getName())) adapter = null
        return adapter ?: DefaultStorageAdapter().also {
            it.setName(namespace)
            storageAdapter = it
        }
    }

    // Builder
    open class Builder<T : Builder<T>> {

        /**
         * Namespace used when withNamespace is never called.
         */
        var namespace: String = "_HUMMER_SDK_NAMESPACE_DEFAULT_"

        var jsLogger: JSLogger.Logger? = null

        var exceptionCallback: ExceptionCallback? = null

        @SuppressWarnings("WeakerAccess")
        var supportRTL: Boolean = false

        var fontsAssetsPath: String? = null

        var httpAdapter: IHttpAdapter? = null

        var imageLoaderAdapter: IImageLoaderAdapter? = null

        var storageAdapter: IStorageAdapter? = null

        var isDark: Boolean = false
        var cloudStoreBizName: String? = null
        var enableCloudStore: Boolean = false

        var userId: String? = null
        var cookie: String? = null
        var language: String? = null
        var stockColorTheme: String? = null


        /**
         * Subclasses override this to return their own config type; the FalconSDK setters call it
         * on the stored builder to rebuild.
         */
        open fun build(): FalconSDKConfig {
            return FalconSDKConfig(this)
        }

        fun withNamespace(namespace: String): T {
            this.namespace = namespace
            // Unchecked cast to the self type; it holds when T is the concrete builder class, as
            // with DefaultBuilder.
            return this as T
        }

        fun withJsLogger(jsLogger: JSLogger.Logger?): T {
            this.jsLogger = jsLogger
            return this as T
        }

        fun withExceptionCallback(exceptionCallback: ExceptionCallback?): T {
            this.exceptionCallback = exceptionCallback
            return this as T
        }

        fun withSupportRTL(supportRTL: Boolean): T {
            this.supportRTL = supportRTL
            return this as T
        }

        fun withFontsAssetsPath(fontsAssetsPath: String?): T {
            this.fontsAssetsPath = fontsAssetsPath
            return this as T
        }

        fun withHttpAdapter(httpAdapter: IHttpAdapter?): T {
            this.httpAdapter = httpAdapter
            return this as T
        }

        fun withImageLoaderAdapter(imageLoaderAdapter: IImageLoaderAdapter?): T {
            this.imageLoaderAdapter = imageLoaderAdapter
            return this as T
        }

        fun withStorageAdapter(storageAdapter: IStorageAdapter?): T {
            this.storageAdapter = storageAdapter
            return this as T
        }

        fun withEnableCloudStore(enable: Boolean): T {
            this.enableCloudStore = enable
            return this as T
        }

        fun withCloudStoreBizName(cloudStoreBizName: String?): T {
            this.cloudStoreBizName = cloudStoreBizName
            return this as T
        }


        fun withUserId(userId: String?): T {
            this.userId = userId
            return this as T
        }

        fun withCookie(cookie: String?): T {
            this.cookie = cookie
            return this as T
        }

        fun withLanguage(language: String?): T {
            this.language = language
            return this as T
        }

        fun withIsDark(isDark: Boolean): T {
            this.isDark = isDark
            return this as T
        }

        fun withStockColorTheme(currentStockColorTheme: String?): T {
            this.stockColorTheme = currentStockColorTheme
            return this as T
        }
    }

    /**
     * Fixes T to itself so with… calls return DefaultBuilder directly.
     */
    class DefaultBuilder : Builder<DefaultBuilder>()
}
