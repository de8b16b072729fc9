/*
 * Holds one phase of a trading period: begin and end times, the has_kline flag and a phase type,
 * all nullable. fromJson fills each field through the shared typed getters and builds the object
 * from whatever they return, giving null only for a null input.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PhaseHours(
    @SerializedName("begin_time")
    var beginTime: Long?,
    @SerializedName("end_time")
    var endTime: Long?,
    @SerializedName("has_kline")
    var hasKline: Boolean?,
    @SerializedName("trade_phase_type")
    var tradePhaseType: String?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): PhaseHours?{
            if (jsonObject == null) return null
            val beginTime = getLong(jsonObject, "begin_time")
            val endTime = getLong(jsonObject, "end_time")
            val hasKline = getBoolean(jsonObject, "has_kline")
            val tradePhaseType = getString(jsonObject, "trade_phase_type")
            return PhaseHours(beginTime = beginTime, endTime = endTime, hasKline = hasKline, tradePhaseType = tradePhaseType)
        }
    }
}
