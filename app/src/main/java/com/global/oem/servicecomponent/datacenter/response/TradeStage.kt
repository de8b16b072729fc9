/*
 * Parses one trade period and its time ranges from an org.json object, and hands each range to
 * TradeRange.fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TradeStage(
    @SerializedName("trade_period")
    var tradePeriod: String,
    @SerializedName("trade_ranges")
    var tradeRanges: List<TradeRange>
){
    companion object {
        fun fromJson(jsonObject: JSONObject?): TradeStage? {
            if (jsonObject == null) {
                return null
            }
            // optString does not return null, so tradePeriod fits the non-null field even when the
            // key is missing.
            val tradePeriod = jsonObject.optString("trade_period")
            val tradeRangesJsonArray = jsonObject.optJSONArray("trade_ranges")
            // The list starts empty and stays empty when trade_ranges is missing. Null results
            // from TradeRange.fromJson are skipped.
            val tradeRanges = ArrayList<TradeRange>()
            tradeRangesJsonArray?.let {
                for (i in 0 until tradeRangesJsonArray.length()) {
                    val tradeRange = TradeRange.fromJson(tradeRangesJsonArray.optJSONObject(i))
                    tradeRange?.let {
                        tradeRanges.add(it)
                    }
                }
            }

            return TradeStage(tradePeriod, tradeRanges)
        }
    }
}
