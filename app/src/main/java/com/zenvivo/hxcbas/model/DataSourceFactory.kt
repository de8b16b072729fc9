/*
 * Converts HxParamModel instances into request detail models. create looks up the scene's
 * processor config, refreshes the shared udid from AppInfoProvider, then dispatches on the model's
 * runtime class. A DataInfoModel becomes a TrackInfoDetailModel, whose oid, ffid and foid may be
 * prefixed with the cache's deviceId. A DawnEventModel becomes a DawnInfoDetailModel, and any
 * other subtype throws.
 */
package com.zenvivo.hxcbas.model

import android.os.Build
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.hxcbas.configuration.HxCbasCache
import com.zenvivo.hxcbas.manager.HxCbasProcessorManager
import com.zenvivo.hxcbas.net.model.req.DawnInfoDetailModel
import com.zenvivo.hxcbas.net.model.req.TrackInfoDetailModel
import com.zenvivo.hxcbas.utils.AppInfoUtils

/**
 * 用于转依赖接口类
 */
object DataSourceFactory {

    /**
     * An empty value stays empty even when add is true. With deviceId "d1" and value "p", add true
     * gives "d1_p" and add false gives "p".
     */
    private fun addPrefix(value: String, hxCbasCache: HxCbasCache, add: Boolean): String {
        return when {
            value == "" -> {
                ""
            }
            add -> {
                hxCbasCache.deviceId + "_" + value
            }
            else -> {
                value
            }
        }
    }

    /**
     * Each create call overwrites this before dispatching, and toTrackInfoDetail reads it for
     * deviceId.
     */
    private var udid: String = ""

    private fun toDawnInfoDetail(paramModel: DawnEventModel): DawnInfoDetailModel {
        return DawnInfoDetailModel(
            event = paramModel.event,
            json = paramModel.json
        )
    }

    private fun toTrackInfoDetail(
        paramModel: DataInfoModel,
        hxCbasCache: HxCbasCache,
        hxCbasConfig: HxCbasConfig,
        seqId: Int
    ): TrackInfoDetailModel {
        // time reads the timestamp getter, so it records the clock at conversion, not at model
        // construction.
        return TrackInfoDetailModel(
            time = paramModel.timestamp,
            action = paramModel.action.value,
            appVer = AppInfoUtils.getVersionName(hxCbasConfig.application),
            platform = "android",
            ffid = addPrefix(paramModel.sessionToken, hxCbasCache, paramModel.isAddPrefix),
            foid = addPrefix(paramModel.clientId, hxCbasCache, paramModel.isAddPrefix),
            deviceId = udid,
            logmap = paramModel.logMap,
            oid = addPrefix(paramModel.eventId, hxCbasCache, paramModel.isAddPrefix),
            platformVer = Build.VERSION.RELEASE,
            logVer = "1.2.1",
            seqId = seqId
        )
    }

    fun create(paramModel: HxParamModel, cache: HxCbasCache, seqId: Int): Any {
        val hxCbasConfig = HxCbasProcessorManager.getProcessor(paramModel.sceneType).mCbasConfig
        udid = AppInfoProvider.getInstance().getUdid(hxCbasConfig.application)//udid
        return when (paramModel) {
            is DataInfoModel -> {
                toTrackInfoDetail(paramModel, cache, hxCbasConfig, seqId)
            }
            is DawnEventModel -> {
                toDawnInfoDetail(paramModel)
            }
            else -> {
                // Config, token, track-info and error models all land here, because they have no
                // conversion.
                throw IllegalArgumentException("Invalid paramModel type")
            }
        }
    }
}
