/*
 * Holds the current and next market times read from a JSON object. fromJson builds it by hand with
 * org.json, and the SerializedName keys match the keys it reads, so Gson parsing fills the same
 * fields.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TimeInfo(
    @SerializedName("current_market_time")
    var currentMarketTime: MarketTime?,
    @SerializedName("next_market_time")
    var nextMarketTime: MarketTime?,
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): TimeInfo? {
            if (jsonObject == null) {
                return null
            }
            val currentMarketTime = MarketTime.parseJson(jsonObject.optJSONObject("current_market_time"))
            val nextMarketTime = MarketTime.parseJson(jsonObject.optJSONObject("next_market_time"))
            return TimeInfo(currentMarketTime, nextMarketTime)
        }
    }
}
