package com.evtanix.android.monitor.web

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evtanix.android.monitor.web.monitor.PerformData
import org.json.JSONObject

interface IWebMonitor {

    /**
     * 是否开启性能
     * @param enabled
     */
    fun setPerformanceEnabled(enabled: Boolean)

    /**
     * 开启异常
     * @param enabled
     */
    fun setAbnormalEnabled(enabled: Boolean)

    /**
     * 开启卡顿
     * @param enabled
     */
    fun setJamEnabled(enabled: Boolean)

    /**
     * 设置页面唯一持有对象
     *
     * @param view
     */
    fun bindView(view: View?)

    /**
     * Reverses bindView for the given view.
     */
    fun unbindView(view: View?)

    /**
     * Attaches the monitor to the WebView it will watch.
     */
    fun bindWebView(webView: WebView?)

    /**
     * 性能监控记录时，查找页面的唯一 id
     *
     * @param provider
     */
    fun setPageIdProvider(provider: () -> String)

    /**
     * 时机模式下，获取 timeStatisticId
     *
     * @param provider
     */
    fun setMetricProvider(provider: ((String) -> Double)?)

    /**
     * timeStatisticId 的时机值，获取 timeStatisticId 对应的顺序值
     *
     * @param provider
     */
    fun setNumericProvider(provider: ((String) -> Int)?)

    /**
     * 当 js 回调时，将回调信息抛出
     *
     * @param provider
     */
    fun setDataListener(provider: ((JSONObject, String?, Int) -> Unit)?)

    /**
     * 触发带有 webView 回调
     *
     * @param webView
     * @param callBack
     */
    fun applyWebViewCallback(webView: WebView?, callBack: (WebView?) -> Boolean)

    /**
     * 检查当前 webView 是否为白屏
     *
     * @param view
     */
    fun isWhiteScreen(view: WebView, url: String? = null): Boolean

    /**
     * 包装原有 webView client 实现，返回一个新的 WebViewClient
     *
     * @param client
     * @param timeStatisticIdProvider
     * @return WebViewClient
     */
    fun wrapWebViewClient(
        client: WebViewClient,
        timeStatisticIdProvider: (String?) -> String?
    ): WebViewClient

    /**
     * 包装原有 WebViewClient 实现
     *
     * @param client
     * @return WebViewClient
     */
    fun wrapClient(client: WebViewClient): WebViewClient

    /**
     * 在 WebViewClient #onPageStarted 方法中触发
     *
     * @param data
     * @param view
     */
    fun onPageStarted(data: PerformData, view: WebView)

    /**
     * 在 WebViewClient #onPageFinished 方法中触发
     *
     * @param data
     * @param view
     */
    fun onPageFinished(data: PerformData, view: WebView)

    /**
     * 释放资源
     */
    fun release()
}
