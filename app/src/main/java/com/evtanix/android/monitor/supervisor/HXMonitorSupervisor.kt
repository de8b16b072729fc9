/*
 * Hands a named integer metric to the monitor's supervisor plugin; if the monitor or the plugin is
 * null, the metric is dropped.
 */
package com.evtanix.android.monitor.supervisor

import com.evtanix.android.monitor.HXMonitor

object HXMonitorSupervisor {

    fun reportMetric(metricsName: String?, value: Int) {
        HXMonitor.getInstance()?.getPlugin(HXMonitorSupervisorPlugin::class.java)
            ?.pushMessage(metricsName, value)
    }
}
