package com.evtanix.android.monitor.customize.monitor.data.factory

import com.evtanix.android.monitor.customize.monitor.data.DataMonitorModule
import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * DataMonitor工厂类
 *
 * @property monitorModule:  该module对应的DataMonitorModule
 */
class DataMonitorFactory(module: String) :
    IDataMonitorFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One module per factory, built from the module name; getMonitor and createMonitor both
     * delegate to it.
     */
    val monitorModule: DataMonitorModule = DataMonitorModule(module)

    /**
     * Despite the name, this flushes the whole module first and then returns the result of
     * removing the metric, so a call changes state.
     */
    override fun isEnabled(name: String): Boolean {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41503,
                arrayOf(String::class.java),
                Boolean::class.javaPrimitiveType
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Flushing comes before removal so data still pending for the metric is pushed before it
        // is dropped.
        monitorModule.flush()
        return monitorModule.removeMetric(name)
    }

    override fun getMonitor(name: String): IDataMonitor {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41501,
                arrayOf(String::class.java),
                IDataMonitor::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IDataMonitor
        }
        return monitorModule.getMonitor(name)
    }

    /**
     * Creation is left entirely to the module, which reads name, buckets and dimensions from the
     * builder.
     */
    override fun createMonitor(builder: DataMonitorBuilder): IDataMonitor {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(builder),
                this,
                changeQuickRedirect,
                false,
                41502,
                arrayOf(DataMonitorBuilder::class.java),
                IDataMonitor::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IDataMonitor
        }
        return monitorModule.createMonitor(builder)

    }
}
