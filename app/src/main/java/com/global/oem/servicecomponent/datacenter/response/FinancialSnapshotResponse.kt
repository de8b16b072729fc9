/*
 * Decodes the snapshot body through Gson into a string-keyed map kept as data, and code and end
 * date are read from that map. A failing status is passed to setStatus.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.lang.reflect.Type

class FinancialSnapshotResponse : BaseResponse() {

    var data: Map<String, Any>? = null

    /**
     * toString is called on a nullable value, so a missing map or key gives the text "null" rather
     * than a Kotlin null. endDate behaves the same way for the enddate key.
     */
    val code get() = data?.get("code").toString()

    val endDate get() = data?.get("enddate").toString()

    override fun parseBody(head: String?, body: String) {

        val modelType: Type =
            object : TypeToken<GmsBaseBodyModel<Map<String, Any>>>() {}.type

        val gmsBaseBodyModel: GmsBaseBodyModel<Map<String, Any>> = try {
            GmsApiUtils.gson.fromJson(body, modelType)
        } catch (e: JsonSyntaxException) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
        } catch (e: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
        }

        data = gmsBaseBodyModel.data

        // The status is set only on failure. A null status code is reported as -1 and a null
        // message as an empty string.
        if (!gmsBaseBodyModel.isSuccess()) {
            val statusCode = gmsBaseBodyModel.statusCode ?: -1
            setStatus(statusCode, gmsBaseBodyModel.statusMsg ?: "")
        }
    }
}
