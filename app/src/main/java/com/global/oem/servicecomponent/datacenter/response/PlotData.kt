/*
 * Carries the plotted field values of one instrument, identified by market and code. fromJson
 * reads both identifiers with optString and hands each field_values item to FieldValue.parse,
 * keeping only the items that come back non-null.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PlotData(
    @SerializedName("market")
    var market: String = "",
    @SerializedName("code")
    var code: String = "",
    @SerializedName("field_values")
    var fieldValues: List<FieldValue>? = null
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): PlotData? {
            if (jsonObject == null) {
                return null
            }
            // optString yields an empty string for a missing key, so market and code are never
            // null here.
            val market = jsonObject.optString("market")
            val code = jsonObject.optString("code")
            // A missing field_values array leaves the list null; a present array gives a list,
            // empty when no item is an object that parses.
            val fieldValues: MutableList<FieldValue>? = jsonObject.optJSONArray("field_values")?.let { hasList ->
                val newList: MutableList<FieldValue> = mutableListOf()
                val count: Int = hasList.length()
                if (count > 0) {
                    (0 until count).forEach {
                        FieldValue.parse(hasList.optJSONObject(it))?.let { item ->
                            newList.add(item)
                        }
                    }
                }
                newList
            }


            return PlotData(market = market, code = code, fieldValues = fieldValues)
        }
    }
}
