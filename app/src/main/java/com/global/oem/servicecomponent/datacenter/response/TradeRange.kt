/*
 * Holds a single trading time span, with the begin and end times as Long values. fromJson uses
 * optLong, so a missing or unparseable key becomes 0 instead of throwing.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TradeRange(
    @SerializedName("begin_time")
    var beginTime: Long,
    @SerializedName("end_time")
    var endTime: Long
){
    companion object {
        fun fromJson(jsonObject: JSONObject?): TradeRange? {
            if (jsonObject == null) {
                return null
            }
            val beginTime = jsonObject.optLong("begin_time")
            val endTime = jsonObject.optLong("end_time")
            return TradeRange(beginTime, endTime)
        }
    }
}
