/*
 * Reads a security's basic information as a map of string values and exposes common entries as
 * properties that are filled from that map when first read. parseBody fills the map either through
 * Gson into GmsBaseBodyModel or through org.json, depending on ProviderConfig.fallbackEnabled. A
 * non-success code in the body overwrites the success status that succeed set.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.lang.reflect.Type
import org.json.JSONObject

class BasicInfoResponse : BaseResponse() {

    /**
     * 基础信息数据
     */
    var data: Map<String, String>? = null

    /**
     * 证券代码
     */
    var secCode: String? = null
        get() {
            // Each getter here reads its key from data only while the field is null and then keeps
            // the value. An assigned value therefore wins over data, and a later change to data is
            // not seen once the field is set.
            if (field == null) {
                field = data?.get("sec_code")
            }
            return field
        }

    /**
     * 证券类别
     */
    var secType: String? = null
        get() {
            if (field == null) {
                field = data?.get("sec_type")
            }
            return field
        }

    /**
     * 上级分类代码
     */
    var parentTypeCode: String? = null
        get() {
            if (field == null) {
                field = data?.get("parent_type_code")
            }
            return field
        }

    /**
     * 交易市场
     */
    var tradeMarketCode: String? = null
        get() {
            if (field == null) {
                field = data?.get("trade_market_code")
            }
            return field
        }

    /**
     * 上市日期
     */
    var listingDate: String? = null
        get() {
            if (field == null) {
                field = data?.get("listing_date")
            }
            return field
        }

    /**
     * 英文简称
     */
    var engName: String? = null
        get() {
            if (field == null) {
                field = data?.get("eng_name")
            }
            return field
        }

    /**
     * 英文全称
     */
    var engFullName: String? = null
        get() {
            if (field == null) {
                field = data?.get("eng_full_name")
            }
            return field
        }

    override fun parseBody(head: String?, body: String) {
        // The flag picks the Gson wrapper path, and otherwise the body is read directly with
        // org.json.
        if (ProviderConfig.fallbackEnabled) {
            val type: Type = object : TypeToken<GmsBaseBodyModel<Map<String, String>>>() {}.type
            // Parse errors do not propagate here: malformed JSON becomes code -5, any other
            // exception becomes -4, and in both cases data is null and the description comes from
            // ErrorCode.
            val mapGmsBaseBodyModel: GmsBaseBodyModel<Map<String, String>> = try {
                GmsApiUtils.gson
                    .fromJson(body, type) as GmsBaseBodyModel<Map<String, String>>
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(
                    -5,
                    null,
                    ErrorCode.getErrorCodeDesc(-5)
                )
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(
                    -4,
                    null,
                    ErrorCode.getErrorCodeDesc(-4)
                )
            }
            data = mapGmsBaseBodyModel.data
            if (!mapGmsBaseBodyModel.isSuccess()) {
                // A wrapper that reports failure without a code is recorded as -1.
                val statusCode = mapGmsBaseBodyModel.statusCode ?: -1
                val statusMsg = mapGmsBaseBodyModel.statusMsg
                setStatus(statusCode, statusMsg ?: "")
            }
        } else {
            // Unlike the Gson branch, a malformed body makes this constructor throw JSONException
            // out of parseBody.
            val bodyJson = JSONObject(body)
            data = bodyJson.optJSONObject("data")?.let { json ->
                val result = HashMap<String, String>()
                json.keys().forEach { key ->
                    val value = json.get(key)
                    // Only string values are kept, so {"sec_code":"600000","lot":100} yields just
                    // sec_code, and numbers, booleans, nested objects and JSON null are dropped.
                    if (value is String) {
                        result[key] = value
                    }
                }
                return@let result
            }
            // optInt returns 0 when status_code is missing, so such a body keeps the success
            // status.
            val statusCode = bodyJson.optInt("status_code")
            val statusMsg = bodyJson.optString("status_msg")
            if (statusCode != 0) {
                setStatus(statusCode, statusMsg ?: "")
            }
        }
    }
}
