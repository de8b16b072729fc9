/*
 * Holds a market, a code and a list of values, filled either by Gson through the serialized names
 * or by hand from an org.json object through fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ValueData(
    @SerializedName("market")
    var market: String,
    @SerializedName("code")
    var code: String,

    @SerializedName("value")
    var value: List<Any>,

    ){

    companion object {
        fun fromJson(jsonObject: JSONObject?): ValueData? {
            if (jsonObject == null) return null
            // A missing code or market becomes an empty string via optString, and a missing or
            // non-array value becomes an empty list.
            return ValueData(
                code = jsonObject.optString("code"),
                market = jsonObject.optString("market"),
                value = jsonObject.optJSONArray("value")?.toList(true) ?: emptyList()
            )
        }
    }
}
