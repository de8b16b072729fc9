/*
 * Keeps one DataMonitorFactory per module name for the whole process, in a concurrent map shared
 * by all callers. getFactory creates a factory the first time a module is requested and returns
 * the stored one after that. destroyFactory flushes that factory's module and then removes the
 * entry, so a later getFactory for the same name starts a fresh factory and module.
 */
package com.evtanix.android.monitor.customize.monitor.data.factory

import com.evtanix.android.monitor.customize.monitor.data.DataMonitorModule
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

/**
 * 工厂管理者
 *
 */
object HXDataMonitorFactoryManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Keyed by module name; within this object, entries are added only by getFactory and removed
     * only by destroyFactory.
     */
    val factories: ConcurrentHashMap<String, DataMonitorFactory> = ConcurrentHashMap()

    fun getFactory(module: String): DataMonitorFactory {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(module),
                this,
                changeQuickRedirect,
                false,
                41504,
                arrayOf(String::class.java),
                DataMonitorFactory::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorFactory
        }
        // Lookup and insert are separate steps, so two threads asking for a new module at once can
        // each build a factory; only the first one inserted is kept and returned to both.
        val factory: DataMonitorFactory? = factories[module]
        if (factory != null) {
            return factory
        }
        val dataMonitorFactory = DataMonitorFactory(module)
        return factories.putIfAbsent(module, dataMonitorFactory) ?: dataMonitorFactory
    }

    fun destroyFactory(module: String) {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(module),
                this,
                changeQuickRedirect,
                false,
                41505,
                arrayOf(String::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        val factory: DataMonitorFactory? = factories[module]
        if (factory != null) {
            val monitorModule: DataMonitorModule? = factory.monitorModule
            if (monitorModule != null) {
                monitorModule.flush()
            }
        }
        // Runs even when no factory was registered, in which case nothing is flushed and only the
        // warning below is logged.
        factories.remove(module)
        HXMonitorLogger.logWarn("Monitor.Event", "$module destroy")
    }
}
