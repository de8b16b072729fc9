/*
 * Runs the plugin lifecycle for event monitoring. onInit creates the error monitor. onStop closes
 * the monitor module of every registered factory, and onForeground opens them again. onDestroy
 * closes them and then empties the registry. Strategy configs are parsed from JSON and stored per
 * module, and the plugin reports support only once at least one strategy is stored.
 */
package com.evtanix.android.monitor.customize

import com.evtanix.android.monitor.customize.monitor.data.factory.HXDataMonitorFactoryManager
import com.evtanix.android.monitor.customize.stragety.EventMonitorStrategy
import com.evtanix.android.monitor.customize.stragety.EventStrategyBean
import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin
import com.evtanix.android.monitor.strategy.IMonitorStrategy
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger

class HXEventMonitorPlugin : AbstractHXBasePlugin() {

    override fun onInit() {
        HXEventMonitor.initErrorMonitor()
        HXMonitorLogger.logDebug(LOG_TAG, "HXEventMonitorPlugin initPlugin")
    }

    override fun onStart() {
        HXMonitorLogger.logDebug(LOG_TAG, "HXEventMonitorPlugin startPlugin")
    }

    override fun onStop() {
        HXMonitorLogger.logDebug(LOG_TAG, "HXEventMonitorPlugin stop")
        // Factories stay registered here, so onForeground can reopen the same modules later.
        HXDataMonitorFactoryManager.factories.values.forEach {
            it.monitorModule.close()
        }
    }

    override fun onDestroy() {
        onStop()
        HXMonitorLogger.logDebug(LOG_TAG, "HXEventMonitorPlugin destroyPlugin")
        // Clearing comes after onStop so that every module is closed before its factory is
        // dropped.
        HXDataMonitorFactoryManager.factories.clear()
    }

    override fun onForeground(isForeground: Boolean) {
        HXMonitorLogger.logDebug(LOG_TAG, "plugin onForeground")
        HXDataMonitorFactoryManager.factories.values.forEach {
            it.monitorModule.open()
        }
    }

    override fun createStrategy(configListBean: StrategyConfigListBean): IMonitorStrategy? {
        // A null config or a null parse result returns null and stores nothing; otherwise the
        // parsed strategy is stored under the config's module and returned.
        configListBean.config?.let { config ->
            val strategy = HXGsonUtils.fromJson(config, EventStrategyBean::class.java)
            if (strategy != null) {
                EventMonitorStrategy.setStrategy(configListBean.module, strategy)
                return strategy
            }
        }
        return null
    }

    override fun getModuleName(): String
        = "event"

    override fun filterEvent(gatherSwitch: Int): Boolean {
        // Every gather switch value is accepted.
        return true
    }

    override fun isSupport(): Boolean {
        // Support depends on createStrategy having stored at least one strategy.
        return EventMonitorStrategy.getStrategyCount() > 0
    }
}
