/*
 * Base class for DSL components that render through a WebView. DSL input is intercepted here: the
 * "url" attribute is stored for loading, and the "height" style resizes the WebView, while other
 * attributes go to the base class. setupWebView turns on JavaScript and storage and registers a
 * DSLJsBridge for this component under the name KamisDslRender. After webView is set,
 * loadWebContent loads the stored url or falls back to the provider's URL.
 */
package com.zenvivo.android.b2c.dslrender.components.webComponent

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

abstract class WebComponent(context: DSLContext, viewID: String?) : DSLBase<LinearLayout>(context, viewID), ILifeCycle {

    companion object {
        private const val TAG = "WebComponent"
    }

    var webView: WebView? = null
    var dslModel: DSLModel? = null
    private var url: String = ""

    /**
     * 判断 url 是否合法
     * @param urlString URL字符串
     * @return 是否合法
     */
    private fun isValidUrl(urlString: String?): Boolean {
        return !TextUtils.isEmpty(urlString) &&
            (urlString!!.startsWith("https://") || urlString.startsWith("http://"))
    }

    /**
     * 设置 webView 高度
     * @param heightValue 高度值
     */
    private fun setWebViewHeight(heightValue: Any?) {
        if (webView != null) {
            // HummerStyleUtils.h converts the DSL value, and its result is truncated to an Int for
            // the layout params.
            val height = HummerStyleUtils.h(heightValue, true)
            val params: ViewGroup.LayoutParams = webView!!.layoutParams
            params.height = height.toInt()
            // The params are assigned back rather than only changed in place, which makes the
            // WebView request a new layout.
            webView?.layoutParams = params
        }
    }

    /**
     * 设置 webView
     * @param webView WebView实例
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        // With LOAD_NO_CACHE, each load skips the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 启用 DOM 存储
        settings.domStorageEnabled = true
        // 启用数据库存储
        settings.databaseEnabled = true
        // The bridge holds this component, so page scripts reach its dslModel and the fragment
        // view model through KamisDslRender.
        webView.addJavascriptInterface(DSLJsBridge(this), "KamisDslRender")
    }

    /**
     * 加载网页内容
     */
    fun loadWebContent() {
        Logger.d(TAG, "start loadWebContent")
        // The component's own url wins. Otherwise the provider's kamisRenderUrl is used, and if
        // that is not http(s) too, or there is no provider, an IllegalArgumentException naming the
        // component url is thrown.
        val urlTmp = if (isValidUrl(url)) {
            url
        } else {
            if (!isValidUrl(DSLRenderProvider.getDslRenderApi()?.kamisRenderUrl)) {
                throw IllegalArgumentException("Invalid URL: $url")
            }
            DSLRenderProvider.getDslRenderApi()?.kamisRenderUrl
        }
        // Nothing is loaded while webView is still null.
        webView?.loadUrl(urlTmp!!)
    }

    override fun setAttribute(key: String, value: String) {
        if (key == "url") {
            url = value
        } else {
            super.setAttribute(key, value)
        }
    }

    /**
     * Only "height" is handled; for every other key this class applies nothing and returns false.
     */
    override fun applyStyle(key: String, value: Any): Boolean {
        if (key == "height") {
            setWebViewHeight(value)
            return true
        }

        return false
    }

    data class DSLModel(
        var dsl: String?,
        var pageId: String?,
        var viewTreeId: String?
    ) {
        /**
         * This JSON string is what DSLJsBridge.getRenderDsl hands to the page.
         */
        override fun toString(): String {
            return GsonUtil.toJson(this) ?: ""
        }
    }
}
