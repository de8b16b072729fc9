package com.evtanix.hexinuilib.component.webview.webpagemonitor

import android.view.View
import android.webkit.WebViewClient
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.web.HXWebMonitorPlugin
import com.evtanix.android.monitor.web.IWebMonitor
import com.evtanix.ifind.elk.TraceLogUtils

/**
 * Wraps an optional web page monitor from the monitoring plugin. The first access runs init, which
 * fetches the plugin and its monitor, sets trace-ID page ids and turns on page-load and resource
 * tracking. Without the plugin, webMonitor stays null and every method does nothing. In that case
 * wrapWebViewClient returns the given client unchanged.
 */
object WPMonitor {
    private const val TRACE_OBJECT_ID = 24578
    private const val TRACE_FLAG = 3
    private val MONITOR_NAME = "webPageMonitor"

    var webMonitor: IWebMonitor? = null
        get() = field
        /**
         * Only the init block assigns this value.
         */
        private set


    init {
        val hxWebMonitorPlugin =
            HXMonitor.getInstance()?.getPlugin(HXWebMonitorPlugin::class.java)
        if (hxWebMonitorPlugin != null) {
            webMonitor = hxWebMonitorPlugin.getMonitor("ifind-mobile-client-android")
            // The provider makes a new trace ID each time a page id is requested.
            webMonitor?.setPageIdProvider {
                TraceLogUtils.genTraceId(
                    TRACE_FLAG,
                    TRACE_OBJECT_ID
                )
            }
            setPageLoadTracking(true)
            setResourceTracking(true)
        }
    }


    fun attachView(view: View?) {
        webMonitor?.bindView(view)
    }

    fun wrapWebViewClient(webClient: WebViewClient): WebViewClient {
        return webMonitor?.wrapClient(webClient)
            ?: webClient
    }

    fun release() {
        webMonitor?.let { it.release(); }
    }

    fun setPageLoadTracking(tracking: Boolean) {
        // Page-load tracking maps to the monitor's abnormal flag.
        webMonitor?.setAbnormalEnabled(tracking)

    }

    fun setResourceTracking(tracking: Boolean) {
        // Resource tracking maps to the monitor's performance flag.
        webMonitor?.setPerformanceEnabled(tracking)

    }
}
