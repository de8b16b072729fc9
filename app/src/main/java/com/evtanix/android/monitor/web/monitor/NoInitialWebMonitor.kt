/*
 * Stands in for the web monitor when it is used without being set up. It implements IWebMonitor,
 * and each method returns the given client unchanged, returns false, logs a warning through
 * HXMonitorLogger, or does nothing. It keeps no state, so calls may come in any order and any
 * number of times.
 */
package com.evtanix.android.monitor.web.monitor

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.IWebMonitor
import org.json.JSONObject

/**
 * @brief 空实现 业务方没有初始化 但是有使用对应的功能 会只打印日志
 */
class NoInitialWebMonitor: IWebMonitor {
    override fun wrapClient(client: WebViewClient): WebViewClient {
        HXMonitorLogger.logWarn(LOG_TAG, "monitoredWebViewClient->WebMonitor No Initial!")
        // Hands back the same client, so the WebView keeps its own callbacks and no page events
        // are tracked.
        return client
    }

    /**
     * This setter and the other empty ones drop their argument without logging, so a provider or
     * flag passed in is never stored or called.
     */
    override fun setPageIdProvider(provider: () -> String) {
    }

    override fun onPageStarted(data: PerformData, view: WebView) {
        HXMonitorLogger.logWarn(LOG_TAG, "pushWhiteLog -> WebMonitor No Initial!")
    }

    override fun onPageFinished(data: PerformData, view: WebView) {
        HXMonitorLogger.logWarn(LOG_TAG, "pushPerfLog -> WebMonitor No Initial!")
    }

    override fun release() {
        HXMonitorLogger.logWarn(LOG_TAG, "postCheckTask -> WebMonitor No Initial!")
    }

    override fun setDataListener(provider: ((JSONObject, String?, Int) -> Unit)?) {
        HXMonitorLogger.logWarn(LOG_TAG, "setApplyLoggerProvider -> WebMonitor No Initial!")
    }

    override fun isWhiteScreen(view: WebView, url: String?): Boolean {
        HXMonitorLogger.logWarn(LOG_TAG, "isWhiteScreen-> WebMonitor No Initial!")
        // Answers false for any view and URL, so no page is ever flagged as a white screen.
        return false
    }

    override fun wrapWebViewClient(
        client: WebViewClient,
        timeStatisticIdProvider: (String?) -> String?
    ): WebViewClient {
        HXMonitorLogger.logWarn(LOG_TAG, "monitoredWebViewClient->WebMonitor No Initial!")
        return client
    }

    override fun bindWebView(webView: WebView?) {
        HXMonitorLogger.logWarn(LOG_TAG, "stopProcessMonitor -> WebMonitor No Initial!")
    }

    override fun applyWebViewCallback(webView: WebView?, callBack: ((WebView?) -> Boolean)) {
        HXMonitorLogger.logWarn(LOG_TAG, "startProcessMonitor -> WebMonitor No Initial!")
    }

    override fun setAbnormalEnabled(enabled: Boolean) {
    }

    override fun setNumericProvider(provider: ((String) -> Int)?) {
    }

    override fun bindView(view: View?) {
    }

    override fun setMetricProvider(provider: ((String) -> Double)?) {
    }

    override fun setJamEnabled(enabled: Boolean) {
    }

    override fun setPerformanceEnabled(enabled: Boolean) {
    }

    override fun unbindView(view: View?) {
    }
}
