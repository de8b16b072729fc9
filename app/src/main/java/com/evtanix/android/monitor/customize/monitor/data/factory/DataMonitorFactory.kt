/*
 * Gives one module name a single DataMonitorModule, made when the factory is constructed, and
 * forwards metric lookups and monitor creation to it. isEnabled, getMonitor and createMonitor all
 * read or change that one module, so a monitor created here can later be found by name through the
 * same factory. Each method first lets a loaded Robust patch supply the result.
 */
package com.evtanix.android.monitor.customize.monitor.data.factory

import com.evtanix.android.monitor.customize.monitor.data.DataMonitorModule
import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor
import com.evtanix.android.monitor.customize.monitor.data.NullDataMonitorImp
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
     * Owned by this factory; HXDataMonitorFactoryManager.destroyFactory reaches in to flush it
     * before dropping the factory.
     */
    val monitorModule: DataMonitorModule = DataMonitorModule(module)

    /**
     * True when the module holds a live monitor for the metric; the query changes no state.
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
        // Decided purely by type: any result that is a NullDataMonitorImp counts as disabled,
        // whatever name it was made for.
        return monitorModule.getMonitor(name) !is NullDataMonitorImp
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
        // The builder is passed on whole, so its name, buckets and dimension settings all reach
        // the module as they stand.
        return monitorModule.createMonitor(builder)

    }
}
