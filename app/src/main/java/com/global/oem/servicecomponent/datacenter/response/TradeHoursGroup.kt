/*
 * Pairs the current and next TradeHours, each parsed from its own nested object by
 * TradeHours.fromJson. A missing or non-object entry is passed on as null, and that method then
 * returns null for that field.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TradeHoursGroup (
    @SerializedName("current_trade_hours")
    var currentTradeHours: TradeHours?,
    @SerializedName("next_trade_hours")
    var nextTradeHours: TradeHours?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): TradeHoursGroup? {
            if (jsonObject == null) {
                return null
            }
            val currentHours = jsonObject.optJSONObject("current_trade_hours")
            val nextHours = jsonObject.optJSONObject("next_trade_hours")

            return TradeHoursGroup(TradeHours.fromJson(currentHours), TradeHours.fromJson(nextHours))
        }
    }
}
