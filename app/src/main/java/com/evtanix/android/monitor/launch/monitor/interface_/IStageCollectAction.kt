/*
 * Marks the start and end of a named stage, given by its name.
 */
package com.evtanix.android.monitor.launch.monitor.interface_

/**
 * @Description: 阶段（Activity）生命周期数据收集
 */
interface IStageCollectAction {
    fun startStage(stageName: String?)
    fun endStage(stageName: String?)
}
