/*
 * Wraps the codes_data array of a market-info payload, parsing each element with
 * MarketInfoData.parseJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class MarketInfoModel(
    @SerializedName("codes_data")
    var codesData: List<MarketInfoData>
) {
    companion object {
        fun parseJson(jsonObject: JSONObject?): MarketInfoModel? {
            if (jsonObject == null) {
                return null
            }
            // A missing codes_data array gives an empty list. Non-object elements reach
            // MarketInfoData.parseJson as null, return null and are dropped, so parseJson returns
            // null only for a null input.
            val codesDataArray = jsonObject.optJSONArray("codes_data")
            val codesData = if (codesDataArray != null) {
                val list = ArrayList<MarketInfoData>()
                val length = codesDataArray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        val item = MarketInfoData.parseJson(codesDataArray.optJSONObject(i))
                        item?.let { list.add(it) }
                    }
                }
                list
            } else {
                ArrayList()
            }
            return MarketInfoModel(codesData)
        }
    }
}
