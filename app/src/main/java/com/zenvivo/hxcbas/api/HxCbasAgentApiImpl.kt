/*
 * Implements the agent contract by routing each call to a per-scene processor from
 * HxCbasProcessorManager, chosen by the scene type in the request. AutoService registers the class
 * so that HxCbasAgentProvider's ServiceLoader can find it, and init passes the config to
 * HxCbasManager. Requests whose scene type equals INVALID_VALUE (-1) are ignored without any
 * error.
 */
package com.zenvivo.hxcbas.api

import androidx.annotation.Keep

import com.google.auto.service.AutoService
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.event_capture_api.datamodel.DawnEventParam
import com.zenvivo.event_capture_api.datamodel.ServiceParam
import com.zenvivo.event_capture_api.interfaces.IHxCbasAgentApi
import com.zenvivo.hxcbas.configuration.HxCbasConstants
import com.zenvivo.hxcbas.manager.HxCbasManager
import com.zenvivo.hxcbas.manager.HxCbasProcessorManager
import com.zenvivo.hxcbas.model.DataInfoModel
import com.zenvivo.hxcbas.model.DawnEventModel

import kotlinx.coroutines.FlowPreview

@Keep
@AutoService(IHxCbasAgentApi::class)
class HxCbasAgentApiImpl : IHxCbasAgentApi {

    @FlowPreview
    override fun init(config: HxCbasConfig): Int {
        return HxCbasManager.init(config)
    }

    override fun setUserId(type: Int, uid: String) {
        if (type != HxCbasConstants.INVALID_VALUE) {
            // The uid is stored in that processor's cache, so it applies only to the given scene
            // type.
            HxCbasProcessorManager.getProcessor(type).cache.uid = uid
        }
    }

    override fun doEvent(model: ServiceParam) {
        if (model.sceneType != HxCbasConstants.INVALID_VALUE) {
            HxCbasProcessorManager.getProcessor(model.sceneType).process(
                DataInfoModel(
                    model.sceneType,
                    model.oid,
                    model.action,
                    model.logMap,
                    model.addPrefix
                )
            )
        }
    }

    override fun doDawnEvent(model: DawnEventParam) {
        if (model.sceneType != HxCbasConstants.INVALID_VALUE) {
            // toMutableMap gives the model its own map copy, so later changes to it do not alter
            // the caller's eventParam map.
            HxCbasProcessorManager.getProcessor(model.sceneType).process(
                DawnEventModel(
                    model.sceneType,
                    model.event,
                    model.eventParam.toMutableMap()
                )
            )
        }
    }
}
