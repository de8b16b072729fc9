/*
 * Holds one kline reply as raw quote entries plus trading-hours groups parsed from org.json. It
 * turns them into KlineDataModel items through KlineResponse.toDataModel. firstDataModel pairs
 * only the first quote with the first group, while toDataModels matches each quote to the group
 * sharing its codeGroupId.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class KlineData(
    @SerializedName("data_class")
    var dataClass: String?,

    @SerializedName("quote_data")
    var quoteData: List<KlineQuoteData>?,

    @SerializedName("time_period")
    var timePeriod: String? = null,

    @SerializedName("trade_hours_group")
    var tradeHoursGroup: List<TradeHoursGroup>?,
) {
    companion object {
        /**
         * Missing arrays stay null. Entries whose parser returns null are dropped, so a list can
         * be shorter than its JSON array.
         */
        fun parse(jsonObject: JSONObject?): KlineData? {
            if (jsonObject == null) return null;
            val dataClass = getString(jsonObject, "data_class")
            val timePeriod = getString(jsonObject, "time_period")
            val quoteData = jsonObject.optJSONArray("quote_data")?.let {
                val length = it.length()
                ArrayList<KlineQuoteData>().apply {
                    for (i in 0 until length) {
                        val quoteData =
                            KlineQuoteData.parse(it.optJSONObject(i))
                        quoteData?.let {
                            this.add(quoteData)
                        }
                    }
                }
            }
            val tradeHoursGroup = jsonObject.optJSONArray("trade_hours_group")?.let {
                val length = it.length()
                ArrayList<TradeHoursGroup>().apply {
                    for (i in 0 until length) {
                        val tradeHoursGroup = TradeHoursGroup.fromJson(it.optJSONObject(i))
                        tradeHoursGroup?.let {
                            this.add(it)
                        }
                    }
                }
            }
            return KlineData(dataClass, quoteData, timePeriod, tradeHoursGroup);
        }
    }

    /**
     * Returns null when quoteData is null or empty. The group passed along is the first one
     * whatever its codeGroupId, or null if there are none.
     */
    fun firstDataModel(): KlineDataModel? {
        val first = if (quoteData.isNullOrEmpty()) null else quoteData?.first()
        return first?.let {
            val tradeHoursGroup =
                if (tradeHoursGroup.isNullOrEmpty()) null else tradeHoursGroup?.first()
            return KlineResponse.toDataModel(it, dataClass, timePeriod, tradeHoursGroup)
        }
    }

    /**
     * Gives one model per quote, in order, or null when quoteData is null. A quote with no
     * matching group gets a null group. A null codeGroupId on both sides counts as a match.
     */
    fun toDataModels(): List<KlineDataModel>? {
        return quoteData?.map { quoteData ->
            val tradeHoursGroup =
                tradeHoursGroup?.find { group -> quoteData.codeGroupId == group.currentTradeHours?.codeGroupId }
            KlineResponse.toDataModel(quoteData, dataClass, timePeriod, tradeHoursGroup)
        }
    }
}
