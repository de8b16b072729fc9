/*
 * Builds the trading hours for one trade date from an org.json object. Scalar fields go through
 * getString and getInt, and each period_hours entry goes through PeriodHours.fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TradeHours (
    @SerializedName("minute_window_type")
    var minuteWindowType: String?,
    @SerializedName("code_group_id")
    var codeGroupId: String?,
    @SerializedName("time_zone")
    var timeZone: String?,
    @SerializedName("trade_date")
    var tradeDate: Int?,
    @SerializedName("period_hours")
    var periodHours: List<PeriodHours>?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): TradeHours? {
            if (jsonObject == null) {
                return null
            }
            val minuteWindowType = getString(jsonObject, "minute_window_type")
            val codeGroupId = getString(jsonObject, "code_group_id")
            val timeZone = getString(jsonObject, "time_zone")
            val tradeDate = getInt(jsonObject, "trade_date")
            val jsonArray = jsonObject.optJSONArray("period_hours")
            // The list is null only when period_hours is missing or is not an array. An empty
            // array gives an empty list, so the two cases stay distinct.
            val periodHoursList: MutableList<PeriodHours>? = if (jsonArray == null) null else ArrayList()
            if (jsonArray != null) {
                var i = 0
                val length = jsonArray.length()
                while (i < length) {
                    val jsonObjectPeriodHour = jsonArray.optJSONObject(i)
                    val periodHours = PeriodHours.fromJson(jsonObjectPeriodHour)
                    // Entries that PeriodHours.fromJson returns as null are dropped, so the list
                    // can be shorter than the array. The !! holds because this loop only runs once
                    // the list exists.
                    periodHours?.let {
                        periodHoursList!!.add(it)
                    }
                    i++
                }
            }
            return TradeHours(minuteWindowType, codeGroupId, timeZone, tradeDate, periodHoursList)
        }
    }
}
