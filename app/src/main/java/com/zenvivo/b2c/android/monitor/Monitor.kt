/*
 * Binds a WebPageMonitor, built from the context and a PerformDataPacker that wraps the receiver,
 * to a small settings API. Every setter writes straight to that monitor except setLogEnabled,
 * which flips the shared file-level switch in MLogKt and so affects all monitors. start posts the
 * monitor's check task.
 */
package com.zenvivo.b2c.android.monitor

import android.content.Context
import android.view.View
import android.webkit.WebViewClient

internal class Monitor(
    context: Context,
    receiver: (PerformMessage) -> Unit,
) {

    private val monitor: WebPageMonitor =
        WebPageMonitor.create(context = context, performDataPacker = PerformDataPacker(receiver))

    fun setErrorListener(listener: (Throwable) -> Unit) {
        monitor.errorCallback = listener
    }

    val attachStateListener: View.OnAttachStateChangeListener
        get() = monitor.attachStateListener

    fun getWebPageMonitor() = monitor

    /**
     * The wrapper keeps both the given client and this Monitor.
     */
    fun wrapWebViewClient(client: WebViewClient): WebViewClient {
        return WebViewClientWrapper(client, this)
    }

    fun start() {
        monitor.postCheckTask()
    }

    fun setLogEnabled(b: Boolean) {
        com.zenvivo.b2c.android.monitor.setEnabled(b)
    }

    fun setSampleRate(probability: Double) {
        monitor.probability = probability
    }

    fun setPerformanceEnabled(b: Boolean) {
        monitor.enabled = b
    }

    fun setTraceIdProvider(generator: () -> String) {
        monitor.generateTraceId = generator
    }
}
