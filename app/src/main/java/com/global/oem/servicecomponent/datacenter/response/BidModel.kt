/*
 * Holds one price and quantity pair read from JSON keys "24" and "25", either by Gson through the
 * annotations or by hand through fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 关联比价数据
 */
data class BidModel(
    @SerializedName("24")
    var price: Double?,//报价
    @SerializedName("25")
    var num: Double?//数量
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): BidModel? {
            // A null object gives a null model rather than one with empty fields.
            jsonObject ?: return null
            return BidModel(
                getDouble(jsonObject, "24"), //报价
                getDouble(jsonObject, "25")  //数量
            )
        }
    }
}
