/*
 * Parses a K-line response body and keeps only the first data model of the decoded KlineData in
 * klineDataModel. With ProviderConfig.fallbackEnabled, Gson decodes the body as a GmsBaseBodyModel
 * wrapper; otherwise extractDataObject isolates the data object for KlineData.parse.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 按照自然日范围获取K线数据
 */
@Deprecated(message = "请求名称修改为DaysSingleKlineResponse", replaceWith = ReplaceWith("KlineResponse"))
class DateKlineResponse : BaseResponse() {
    var klineDataModel: KlineDataModel? = null

    override fun parseBody(head: String?, body: String) {
        var kline: KlineData? = null
        if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<KlineData>?>() {}.type
            val baseResponse: GmsBaseBodyModel<KlineData> = try {
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<KlineData>>(body, type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            kline = baseResponse.data
        } else {
            val dataJson = extractDataObject(body)
            if (dataJson != null) {
                kline = KlineData.parse(dataJson)
            }
        }
        // Runs on every parse, including ones that produced no kline.
        markModelConvertTime()
        // A null kline leaves the field null, so a failed parse clears any earlier model.
        klineDataModel = kline?.firstDataModel()
    }
}
