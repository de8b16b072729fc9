/*
 * Holds the codes list and time list of one market entry and can build them from an org.json
 * object by hand. The @SerializedName keys serve Gson, while parseJson reads the same keys itself,
 * so a renamed key must change in both places. parseJson returns null only for a null input;
 * otherwise both lists exist, possibly empty.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class MarketInfoData(
    @SerializedName("codes_info")
    var codesInfo: List<CodesInfo>,
    @SerializedName("time_info")
    var timeInfo: List<TimeInfo>,
) {
    companion object {
        fun parseJson(jsonObject: JSONObject?): MarketInfoData? {
            if (jsonObject == null) {
                return null
            }

            // codes_info
            val codesInfoArray = jsonObject.optJSONArray("codes_info")
            val codesInfo = if (codesInfoArray != null) {
                val list = ArrayList<CodesInfo>()
                val length = codesInfoArray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        // optJSONObject gives null for an element that is not an object; that null
                        // goes to CodesInfo.parse, and any null result is skipped, so three
                        // elements with one such entry can give a list of two.
                        val item = CodesInfo.parse(codesInfoArray.optJSONObject(i))
                        item?.let { list.add(it) }
                    }
                }
                list
            } else {
                ArrayList()
            }

            // time_info
            val timeInfoArray = jsonObject.optJSONArray("time_info")
            val timeInfo = if (timeInfoArray != null) {
                val list = ArrayList<TimeInfo>()
                val length = timeInfoArray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        val item = TimeInfo.fromJson(timeInfoArray.optJSONObject(i))
                        item?.let { list.add(it) }
                    }
                }
                list
            } else {
                ArrayList()
            }

            return MarketInfoData(
                codesInfo = codesInfo,
                timeInfo = timeInfo,
            )
        }
    }
}
