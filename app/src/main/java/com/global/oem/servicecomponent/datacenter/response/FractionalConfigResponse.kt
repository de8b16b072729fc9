/*
 * Decodes the config body through Gson into a string map, then serves six of its entries as
 * properties. Each property looks up its key on first read and keeps the result. parseBody must
 * run before the reads, because a read made while config is null returns null and caches nothing.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.lang.reflect.Type

class FractionalConfigResponse : BaseResponse() {

    var config: Map<String, String>? = null

    /**
     * Once this holds a non-null value, whether looked up or set directly, it is kept and is not
     * refreshed when config is replaced later. A missing key stays null and is looked up again on
     * the next read.
     */
    var symbol: String? = null
        get() {
            if (field == null) {
                field = config?.get("symbol")
            }
            return field
        }

    var fractional: String? = null
        get() {
            if (field == null) {
                field = config?.get("fractional")
            }
            return field
        }

    var longValue: String? = null
        get() {
            if (field == null) {
                field = config?.get("long")
            }
            return field
        }

    var longLevel: String? = null
        get() {
            if (field == null) {
                field = config?.get("longLevel")
            }
            return field
        }

    var shortValue: String? = null
        get() {
            if (field == null) {
                field = config?.get("short")
            }
            return field
        }

    var shortLevel: String? = null
        get() {
            if (field == null) {
                field = config?.get("shortLevel")
            }
            return field
        }

    override fun parseBody(head: String?, body: String) {

        val modelType: Type =
            object : TypeToken<GmsBaseBodyModel<Map<String, String>>>() {}.type

        val gmsBaseBodyModel: GmsBaseBodyModel<Map<String, String>> = try {
            GmsApiUtils.gson.fromJson(body, modelType)
        } catch (e: JsonSyntaxException) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
        } catch (e: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
            GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
        }

        // On a parse error the fallback models carry null data, so config becomes null.
        config = gmsBaseBodyModel.data

        if (!gmsBaseBodyModel.isSuccess()) {
            val statusCode = gmsBaseBodyModel.statusCode ?: -1
            setStatus(statusCode, gmsBaseBodyModel.statusMsg ?: "")
        }
    }
}
