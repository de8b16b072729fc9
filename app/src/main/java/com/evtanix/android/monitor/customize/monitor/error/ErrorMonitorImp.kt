/*
 * Filters error events by module before handing them to an ErrorAggregator. Events for a module
 * whose event reporting is switched off in EventMonitorStrategy are dropped with a warning, and
 * all others are forwarded unchanged.
 */
package com.evtanix.android.monitor.customize.monitor.error

import com.evtanix.android.monitor.customize.aggregate.ErrorAggregator
import com.evtanix.android.monitor.customize.stragety.EventMonitorStrategy
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 错误事件监控，事件交给聚合器处理
 *
 */
class ErrorMonitorImp(private var aggregator: ErrorAggregator) : IErrorMonitor {
    companion object {
        private const val LOG_TAG = "Monitor.Event"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Synchronized on this instance, so concurrent reports pass the strategy check and reach the
     * aggregator one at a time.
     */
    @Synchronized
    override fun reportEvent(module: String, eventId: String, map: Map<String, Any?>?) {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(module, eventId, map),
                this,
                changeQuickRedirect,
                false,
                41506,
                arrayOf(String::class.java, String::class.java, MutableMap::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        // The check runs on each call rather than once, so the strategy's answer is read afresh
        // for every event.
        if (!EventMonitorStrategy.isEventOpen(module)) {
            HXMonitorLogger.logWarn(LOG_TAG, "$module onEventObject $module -> !isOpen")
            return
        }
        aggregator.reportEvent(module, eventId, map)
    }
}
