/*
 * Decodes the body of a market-information request into marketInfo. With
 * ProviderConfig.fallbackEnabled set, Gson builds the whole GmsBaseBodyModel<MarketInfoModel>
 * envelope from the @SerializedName keys. Otherwise extractDataObject supplies the object for
 * MarketInfoModel.parseJson. Unlike the quote and kline responses, the result is stored as parsed,
 * with no further model conversion and no markModelConvertTime call.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * HTTP协议 市场行情信息
 *
 */
class MarketInfoResponse : BaseResponse() {

    var marketInfo: MarketInfoModel? = null

    override fun parseBody(head: String?, body: String) {
        val data: MarketInfoModel? = if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<MarketInfoModel>>() {}.type
            // 解析失败时以错误码 -5(格式错误) / -4(其他异常) 构造空数据模型
            val bodyModel: GmsBaseBodyModel<MarketInfoModel> = try {
                // A parse failure is logged with the raw body and replaced by an envelope whose
                // data is null, so marketInfo ends up null instead of the call throwing.
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<MarketInfoModel>>(body.toString(), type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            bodyModel.data
        } else {
            val dataObject = extractDataObject(body)
            if (dataObject != null) {
                MarketInfoModel.parseJson(dataObject)
            } else {
                null
            }
        }
        this.marketInfo = data
    }
}
