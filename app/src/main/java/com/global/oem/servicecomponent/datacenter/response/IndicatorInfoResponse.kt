/*
 * Turns a response body into an IndicatorInfoModel after the base parseBody has run on head and
 * body. ProviderConfig.fallbackEnabled picks the parser: a Gson parse of the whole envelope, or a
 * hand parse of its data object.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 指标列表（指标描述）
 */
class IndicatorInfoResponse : BaseResponse() {
    // 指标描述
    var model: IndicatorInfoModel? = null
    override fun parseBody(head: String?, body: String) {
        super.parseBody(head, body)
        if (ProviderConfig.fallbackEnabled) {
            val modelTypeToken = IndicatorInfoModelTypeToken()
            // 解析失败时返回带错误码的空模型
            val bodyModel: GmsBaseBodyModel<IndicatorInfoModel> = try {
                GmsApiUtils.gson.fromJson(body, modelTypeToken.type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel<IndicatorInfoModel>(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel<IndicatorInfoModel>(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            model = bodyModel.data
        } else {
            // If no data object is extracted, model stays null.
            val jsonObject = extractDataObject(body)
            model = jsonObject?.let {
                IndicatorInfoModel.parse(it)
            }
        }
    }
}
