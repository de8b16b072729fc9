/*
 * Parses a market-info response body into a MarketInfoModel and stores it in marketInfoModel. When
 * ProviderConfig.fallbackEnabled is set, Gson decodes the whole body as a GmsBaseBodyModel wrapper
 * and its data is taken. Otherwise extractDataObject pulls out the data object and
 * MarketInfoModel.parseJson builds the model. Each call overwrites the field.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 获取市场信息和市场状态。
 * */
class CodesInfoResponse : BaseResponse() {
    // 市场信息
    var marketInfoModel: MarketInfoModel? = null

    override fun parseBody(head: String?, body: String) {
        var model: MarketInfoModel? = null
        if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<MarketInfoModel>?>() {}.type
            val baseResponse: GmsBaseBodyModel<MarketInfoModel> = try {
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<MarketInfoModel>>(body, type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            // On either error path data is null, so the model is cleared rather than left
            // stale.
            model = baseResponse.data
        } else {
            val dataJson = extractDataObject(body)
            // With no data object found, model stays null and the field is cleared.
            if (dataJson != null) {
                model = MarketInfoModel.parseJson(dataJson)
            }
        }
        marketInfoModel = model
    }
}
