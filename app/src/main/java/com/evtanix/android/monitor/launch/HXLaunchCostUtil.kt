/*
 * Static facade over launch-cost monitors: each call looks up a monitor by name through
 * LaunchCostManager, creating it on first use, and forwards to one method on it. A null name
 * resolves to the "default" monitor, so unnamed calls all share one instance. Wrapper names differ
 * from the monitor methods they reach (pauseMonitor runs onLaunchCancel, resumeMonitor runs
 * onLaunchFinish, resetMonitor runs onFirstFrame), so go by the forwarded call.
 */
package com.evtanix.android.monitor.launch

import com.evtanix.android.monitor.launch.bean.CostStageBean
import com.evtanix.android.monitor.launch.monitor.LaunchCostMonitor

object HXLaunchCostUtil {

    fun startMonitor(monitorName: String?) {
        val monitor = getMonitor(monitorName)
        monitor.onLaunchStart()
    }

    /**
     * Every method here passes through this lookup, so a mistyped name silently starts a fresh,
     * empty monitor instead of failing.
     */
    fun getMonitor(monitorName: String?): LaunchCostMonitor {
        return LaunchCostManager.getInstance().getMonitor(monitorName)
    }

    fun startStage(monitorName: String?, stageName: String?) {
        getMonitor(monitorName).startStage(stageName)
    }

    fun endStage(monitorName: String?, stageName: String?) {
        getMonitor(monitorName).endStage(stageName)
    }

    fun recordEvent(monitorName: String?, eventId: String?) {
        val monitor = getMonitor(monitorName)
        monitor.setCustomEventId(eventId)
    }

    /**
     * Returns null when the monitor has no stage with that name.
     */
    fun getStage(monitorName: String?, stageName: String?): CostStageBean? {
        return getMonitor(monitorName).getStage(stageName)
    }

    fun getStageCost(monitorName: String?, stageName: String?): Long {
        return getMonitor(monitorName).getCost(stageName)
    }

    fun pauseMonitor(monitorName: String?) {
        getMonitor(monitorName).onLaunchCancel()
    }

    fun stopMonitor(monitorName: String?) {
        getMonitor(monitorName).onLaunchReady()
    }

    fun resumeMonitor(monitorName: String?) {
        getMonitor(monitorName).onLaunchFinish()
    }

    fun finishMonitor(monitorName: String?) {
        getMonitor(monitorName).onLaunchEnd()
    }

    fun flushMonitor(monitorName: String?) {
        getMonitor(monitorName).resetLaunchCost()
    }

    /**
     * Despite its name, this only calls reset on the monitor; nothing is sent from here.
     */
    fun reportMonitor(monitorName: String?) {
        getMonitor(monitorName).reset()
    }

    fun recordStageError(
        monitorName: String?, stageName: String?, errorType: String?,
        error: String?
    ) {
        val monitor = getMonitor(monitorName)
        monitor.reportStageError(stageName, errorType, error)
    }

    /**
     * Writes a cost supplied by the caller instead of timing a startStage/endStage pair.
     */
    fun recordStageCost(monitorName: String?, stageName: String?, cost: Long) {
        val monitor = getMonitor(monitorName)
        monitor.setCost(stageName, cost)
    }

    fun resetMonitor(monitorName: String?) {
        val monitor = getMonitor(monitorName)
        monitor.onFirstFrame()
    }

    fun putExtras(monitorName: String?, extra: Map<String, Any?>?) {
        getMonitor(monitorName).addExtras(extra)
    }
}
