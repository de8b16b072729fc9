/*
 * Decodes the history endpoint body through Gson into a list of history items and stores it on the
 * response. A failing status is passed to the base class through setStatus.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.lang.reflect.Type

class FinancialHistoryResponse : BaseResponse() {

    var historyItems: List<HistoryItem>? = null

    override fun parseBody(head: String?, body: String) {

        val modelType: Type =
            object : TypeToken<GmsBaseBodyModel<List<HistoryItem>>>() {}.type

        // Malformed JSON falls back to a model with code -5, and any other exception falls back to
        // -4. Each fallback carries its ErrorCode description and null data, so historyItems
        // becomes null and the status check below always has a model to read.
        val gmsBaseBodyModel: GmsBaseBodyModel<List<HistoryItem>> = try {
            GmsApiUtils.gson.fromJson<GmsBaseBodyModel<List<HistoryItem>>>(body, modelType)
        } catch (e: JsonSyntaxException) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel<List<HistoryItem>>(-5, null, ErrorCode.getErrorCodeDesc(-5))
        } catch (e: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel<List<HistoryItem>>(-4, null, ErrorCode.getErrorCodeDesc(-4))
        }.also {
            historyItems = it.data
        }

        if (!gmsBaseBodyModel.isSuccess()) {
            val statusCode = gmsBaseBodyModel.statusCode ?: -1
            setStatus(statusCode, gmsBaseBodyModel.statusMsg ?: "")
        }
    }
}
