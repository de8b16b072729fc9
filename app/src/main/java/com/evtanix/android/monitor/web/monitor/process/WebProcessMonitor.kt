package com.evtanix.android.monitor.web.monitor.process

import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * web进程监控器
 */
object WebProcessMonitor {

    private const val maxWebViews = 5 //最多同时监控的webview数量
    /**
     * Insertion order is kept, so the first entry is always the oldest monitored WebView and is
     * evicted first.
     */
    private val webMonitorMap: LinkedHashMap<WebView?, WebProcessTimer?> by lazy { LinkedHashMap() }

    /**
     * 停止定时器
     */
    private fun stopTimer(webView: WebView?) {
        webMonitorMap[webView]?.cancel()
        // The key is kept with a null value, so containsKey still reports it until remove is
        // called.
        webMonitorMap[webView] = null
    }

    /**
     * 开始web监控
     *
     * @param pantInterval Int
     * @param jamCount Int
     * @param webView WebView
     * @param error Function2<WebView?, Long, Unit>
     */
    fun startMonitor(
        pantInterval: Int,
        jamCount: Int,
        webView: WebView,
        error: (WebView?, Long) -> Unit
    ) {
        val webTimer = WebProcessTimer(pantInterval, jamCount, WeakReference(webView), error)
        //控制待监控的webview数量，防止过多
        if (webMonitorMap.size >= maxWebViews && !webMonitorMap.containsKey(webView)) {
            // An already monitored WebView does not cause the oldest entry to be dropped.
            val first = webMonitorMap.entries.iterator().next()
            //关闭定时器
            stopTimer(first.key)
            //移除第一个元素
            webMonitorMap.remove(first.key)
        }
        if (webMonitorMap.containsKey(webView)) {
            //之前已经有定时器在监控，无需再监控
            webTimer.cancel()
            return
        }
        webMonitorMap[webView] = webTimer
    }

    /**
     * 停止web监控
     *
     * @param webView WebView
     */
    @Synchronized
    fun stopMonitor(webView: WebView?) {
        if (webMonitorMap.containsKey(webView)) {
            stopTimer(webView)
            webMonitorMap.remove(webView)
        }
    }

}
