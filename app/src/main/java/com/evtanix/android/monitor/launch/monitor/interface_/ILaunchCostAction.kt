/*
 * Extends per-stage cost storage with a separate reset for launch cost.
 */
package com.evtanix.android.monitor.launch.monitor.interface_

interface ILaunchCostAction : ICostAction {
    fun resetLaunchCost()
}
