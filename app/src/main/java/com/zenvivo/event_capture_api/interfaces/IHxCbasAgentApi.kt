/*
 * HxCbasAgentProvider finds this contract through ServiceLoader, and HxCbasAgentApiImpl registers
 * for it with AutoService; @Keep stops shrinking from removing or renaming it.
 */
package com.zenvivo.event_capture_api.interfaces

import androidx.annotation.Keep

import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.event_capture_api.datamodel.DawnEventParam
import com.zenvivo.event_capture_api.datamodel.ServiceParam

@Keep
interface IHxCbasAgentApi {
    companion object {
        const val KEY = "iHxCbasAgent"
    }

    /**
     * Returns an Int status; the provider reports 0 when no implementation exists.
     */
    fun init(config: HxCbasConfig): Int

    fun setUserId(type: Int, uid: String)

    fun doEvent(model: ServiceParam)

    fun doDawnEvent(model: DawnEventParam)
}
