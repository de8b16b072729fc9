/*
 * Acts as the single process-wide entry point for custom events. onEvent forwards to an error
 * monitor that exists only after initErrorMonitor has run. Looking up and removing a module's
 * factory are handed to HXDataMonitorFactoryManager.
 */
package com.evtanix.android.monitor.customize

import com.evtanix.android.monitor.customize.aggregate.ErrorAggregator
import com.evtanix.android.monitor.customize.monitor.data.factory.HXDataMonitorFactoryManager
import com.evtanix.android.monitor.customize.monitor.data.factory.IDataMonitorFactory
import com.evtanix.android.monitor.customize.monitor.error.ErrorMonitorImp
import com.evtanix.android.monitor.customize.monitor.error.IErrorMonitor
import com.evtanix.android.monitor.uploads.UploadServiceManager

object HXEventMonitor : IEventMonitor {

    /**
     * Stays null until initErrorMonitor is called, so onEvent drops events silently before then.
     */
    private var errorMonitor: IErrorMonitor? = null

    /**
     * The monitor itself, for callers that ask for the shared instance.
     */
    @JvmField
    val instance: HXEventMonitor = this

    override fun onEvent(module: String, eventId: String, map: Map<String, Any?>?) {
        errorMonitor?.reportEvent(module, eventId, map)
    }

    fun initErrorMonitor() {
        // Each call replaces any earlier monitor with a new one, wired to an aggregator over the
        // exception upload service.
        errorMonitor = ErrorMonitorImp(ErrorAggregator(UploadServiceManager.exceptionService))
    }

    /**
     * 删除某一个模块采集的事件
     */
    override fun removeModule(module: String) {
        HXDataMonitorFactoryManager.destroyFactory(module)
    }

    /**
     * 返回事件采集类工厂
     */
    override fun getDataMonitorFactory(module: String): IDataMonitorFactory {
        return HXDataMonitorFactoryManager.getFactory(module)
    }
}
