/*
 * Static facade that loads the first registered IHxCbasAgentApi implementation once, on first use
 * of the object, and forwards each call to it. With no implementation, every call does nothing.
 */
package com.zenvivo.event_capture_api.provider

import androidx.annotation.Keep

import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.event_capture_api.datamodel.DawnEventParam
import com.zenvivo.event_capture_api.datamodel.ServiceParam
import com.zenvivo.event_capture_api.interfaces.IHxCbasAgentApi

import java.util.ServiceLoader

@Keep
object HxCbasAgentProvider {
    private val myService: IHxCbasAgentApi?

    init {
        val serviceLoader = ServiceLoader.load(
            IHxCbasAgentApi::class.java, IHxCbasAgentApi::class.java.classLoader
        )
        // Stays null when no implementation is registered.
        myService = serviceLoader.firstOrNull()
    }

    fun doEvent(model:ServiceParam){
        myService?.doEvent(model)
    }

    /**
     * 0 is also SUCCESS_CODE in HxCbasConstants, so this value alone cannot show whether an
     * implementation exists.
     */
    fun init(config: HxCbasConfig): Int {
        return myService?.init(config) ?: 0
    }

    fun setUserId(type: Int, uid: String) {
        myService?.setUserId(type, uid)
    }

    fun doEvent(model: DawnEventParam) {
        myService?.doDawnEvent(model)
    }

}
