/*
 * Holds one ranked instrument as its code, market and a nullable numeric value, filled either by
 * Gson or by fromJson from an org.json object; OriginSortModel reads these to build sort orders.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class Order(
        @SerializedName("code")
        var code: String,
        @SerializedName("market")
        var market: String,
        @SerializedName("value")
        var value: Double?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): Order? {
            if (jsonObject == null) {
                return null
            }
            // Missing code or market keys become empty strings rather than null.
            val code = jsonObject.optString("code")
            val market = jsonObject.optString("market")
            val value = getDouble(jsonObject, "value")

            return Order(code = code, market = market, value = value)
        }
    }
}
