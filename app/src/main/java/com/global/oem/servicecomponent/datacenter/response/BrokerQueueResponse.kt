/*
 * Turns a broker queue response body into a BrokerQueueDataModel with Gson and keeps only the data
 * part in dataModel. The head argument is not used here.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 经纪商队列 API 接口
 */
class BrokerQueueResponse : BaseResponse() {

    var dataModel: BrokerQueueDataModel? = null

    override fun parseBody(head: String?, body: String) {
        val type = object : TypeToken<GmsBaseBodyModel<BrokerQueueDataModel?>?>() {}.type
        // If parsing fails, a fallback body is built instead of throwing: code -5 for malformed
        // JSON and -4 for any other error. Both fallbacks carry null data.
        val bodyModel: GmsBaseBodyModel<BrokerQueueDataModel?> = try {
            GmsApiUtils.gson.fromJson(body, type)
        } catch (e: JsonSyntaxException) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
        } catch (e: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
        }
        // Only data is kept, so the error code and its description are dropped and a failed parse
        // leaves dataModel null.
        dataModel = bodyModel.data
    }
}
