/*
 * Stands in for a monitor that was never created for a name. It stores nothing and only logs the
 * monitor name: record logs a warning, and flush logs at debug level. Every dimension setter
 * returns the same object unchanged, so chained setup calls keep working and simply have no
 * effect.
 */
package com.evtanix.android.monitor.customize.monitor.data

import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * DataMonitor空对象
 */
class NullDataMonitorImp(private val monitorName: String) : IDataPushMonitor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun record(num: Int) {
        // If a Robust patch held in changeQuickRedirect takes over this call, the patched code has
        // already run and the log below is skipped.
        if(PatchProxy.proxy(arrayOf(num), this, changeQuickRedirect, false, 41494, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        HXMonitorLogger.logWarn("Monitor.Event", "$monitorName eventId has not created!!")
    }

    override fun flush() {
        if(PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41493, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        HXMonitorLogger.logDebug("Monitor.Event", "$monitorName eventId has not created!!")
    }

    override fun setDimension1(dimension: String?): IDataMonitor {
        return this
    }

    override fun setDimension2(dimension: String?): IDataMonitor {
        return this
    }

    override fun setDimension3(dimension: String?): IDataMonitor {
        return this
    }

    override fun setDimension4(dimension: String?): IDataMonitor {
        return this
    }
}
