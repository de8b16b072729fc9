/*
 * Declares the contract for per-stage cost storage: look up a stage, read or set its cost by stage
 * name, and reset everything.
 */
package com.evtanix.android.monitor.launch.monitor.interface_

import com.evtanix.android.monitor.launch.bean.CostStageBean

/**
 * @Description:  耗时收集
 */
interface ICostAction {
    fun getStage(stageName: String?): CostStageBean?
    fun getCost(stageName: String?): Long
    fun setCost(stageName: String?, cost: Long)
    fun reset()
}
