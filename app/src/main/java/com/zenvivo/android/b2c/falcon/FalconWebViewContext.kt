/*
 * Adapts a WebView into a FalconContext, reading url, title and the Android Context live from the
 * view and returning the namespace given at construction.
 */
package com.zenvivo.android.b2c.falcon

import android.content.Context
import android.webkit.WebView

/**
 * 用于H5端对Native API的请求 Context封装
 */
class FalconWebViewContext(val webView: WebView, private val namespace: String?) : FalconContext {

    val url: String?
        get() = webView.url

    val title: String?
        get() = webView.title

    override fun getNamespace(): String? {
        return namespace
    }

    override val context: Context
        get() = webView.context
}
