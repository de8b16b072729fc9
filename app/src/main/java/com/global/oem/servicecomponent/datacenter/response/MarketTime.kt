/*
 * Holds a market's time index, time zone, trade date and trade stages, built either by parseJson
 * from an org.json object or by Gson through the @SerializedName keys.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class MarketTime(
    @SerializedName("time_index")
    var timeIndex: String,
    @SerializedName("time_zone")
    var timeZone: String,
    @SerializedName("trade_date")
    var tradeDate: Int,
    @SerializedName("trade_stages")
    var tradeStages: List<TradeStage>,
) {
    companion object {
        fun parseJson(jsonObject: JSONObject?): MarketTime? {
            if (jsonObject == null) {
                return null
            }

            // 必选字段使用 opt 系列容错
            val timeIndex = jsonObject.optString("time_index")
            val timeZone = jsonObject.optString("time_zone")
            val tradeDate = jsonObject.optInt("trade_date")

            // trade_stages 数组解析
            val tradeStagesArray = jsonObject.optJSONArray("trade_stages")
            val tradeStages = if (tradeStagesArray != null) {
                val list = ArrayList<TradeStage>()
                val length = tradeStagesArray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        // Each element goes through optJSONObject, so a non-object entry reaches
                        // TradeStage.fromJson as null; any null result is skipped rather than
                        // stored.
                        val item = TradeStage.fromJson(tradeStagesArray.optJSONObject(i))
                        item?.let { list.add(it) }
                    }
                }
                list
            } else {
                ArrayList()
            }

            return MarketTime(
                timeIndex = timeIndex,
                timeZone = timeZone,
                tradeDate = tradeDate,
                tradeStages = tradeStages,
            )
        }
    }
}
