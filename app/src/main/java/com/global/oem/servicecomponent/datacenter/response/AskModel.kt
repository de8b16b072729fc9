/*
 * Holds one ask-side entry, a price and a quantity, stored under the numeric keys "30" and "31"
 * for both Gson and fromJson, which returns null for a null object.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class AskModel(
    // 在Ask里的价格
    @SerializedName("30") var price: Double?,
    // 在Ask里的数量
    @SerializedName("31") var num: Double?

) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): AskModel? {
            if (jsonObject == null) return null
            val price = getDouble(jsonObject, "30")
            val num = getDouble(jsonObject, "31")
            return AskModel(price, num)
        }
    }
}
