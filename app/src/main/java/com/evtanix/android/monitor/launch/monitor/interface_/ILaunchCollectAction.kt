/*
 * Adds the launch milestones from start to finish to the per-stage start and end collection
 * contract.
 */
package com.evtanix.android.monitor.launch.monitor.interface_

interface ILaunchCollectAction : IStageCollectAction {
    fun onLaunchStart()
    fun onLaunchReady()
    fun onLaunchEnd()
    fun onFirstFrame()
    fun onLaunchCancel()
    fun onLaunchFinish()
}
