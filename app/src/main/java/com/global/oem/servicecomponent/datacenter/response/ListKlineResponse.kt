/*
 * Decodes the body of a batch kline request into the list klines. When
 * ProviderConfig.fallbackEnabled is set, parseBody reads the payload with Gson as
 * GmsBaseBodyModel<KlineData?>. Otherwise it uses extractDataObject and KlineData.parse.
 * markModelConvertTime is called before toDataModels expands the KlineData.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * HTTP协议 单批量查询插件K线数据
 *
 */
class ListKlineResponse : BaseResponse() {

    var klines: List<KlineDataModel>? = null

    override fun parseBody(head: String?, body: String) {
        val klineData: KlineData? = if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<KlineData?>>() {}.type
            // 解析失败时以错误码 -5(格式错误) / -4(其他异常) 构造空数据模型
            val bodyModel: GmsBaseBodyModel<KlineData?> = try {
                // JsonSyntaxException has to be caught ahead of Exception; in the other order,
                // malformed JSON would fall into the general branch and get -4 instead of -5.
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<KlineData?>>(body, type)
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
                KlineData.parse(dataObject)
            } else {
                null
            }
        }
        markModelConvertTime()
        // A null klineData leaves klines null rather than empty, so no data and an empty result
        // stay distinguishable.
        this.klines = klineData?.toDataModels()
    }
}
