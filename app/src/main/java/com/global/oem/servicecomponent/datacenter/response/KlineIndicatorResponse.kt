/*
 * Decodes an indicator response body into the list of KlineIndicatorDataModel kept in dataModels.
 * parseBody takes one of two decoding paths, chosen by ProviderConfig.fallbackEnabled: Gson reads
 * the whole wrapper, or the data object is extracted and handed to TechBean.fromJson. Whichever
 * path runs, a null TechBean leaves dataModels null.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

class KlineIndicatorResponse : BaseResponse() {

    var dataModels: List<KlineIndicatorDataModel>? = null

    override fun parseBody(head: String?, body: String) {
        val bean: TechBean? = if (ProviderConfig.fallbackEnabled) {
            val resultModel: GmsBaseBodyModel<TechBean> = try {
                GmsApiUtils.gson.fromJson(body,
                    object : TypeToken<GmsBaseBodyModel<TechBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                // A malformed body becomes a wrapper with code -5 and no data, so bean ends up
                // null instead of the exception escaping.
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                // Any other failure is handled the same way with code -4.
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            resultModel.data
        } else {
            extractDataObject(body)?.let { dataJson -> TechBean.fromJson(dataJson) }
        }

        // The conversion time is marked once decoding finishes on either path, before the models
        // are built.
        markModelConvertTime()
        dataModels = bean?.toIndicatorModels()
    }

}
