/*
 * Holds one record whose fields can be filled in two ways: by Gson, through the numeric and
 * plot_value serialized names, or by parse, which reads the same keys from an org.json JSONObject.
 * Both paths depend on the same key strings, so a key changed in one place must be changed in the
 * other.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class Cell(
        @SerializedName("1")
        var time: Long? = null,
        @SerializedName("56")
        var serialNo: Long? = null,
        @SerializedName("65558")
        var tradeDate: Long? = null,
        @SerializedName("65541")
        var tradeClass: String? = null,
        @SerializedName("plot_value")
        var plotValue: List<Map<String, Any>>? = null
) {
    companion object {
        /**
         * Returns null for a null object. Otherwise the scalar fields come from getLong and
         * getString, and plotValue is filled only when plot_value is a JSON array.
         */
        fun parse(jsonObject: JSONObject?): Cell? {
            if (jsonObject == null) return null
            return Cell(
                    getLong(jsonObject, "1"),
                    getLong(jsonObject, "56"),
                    getLong(jsonObject, "65558"),
                    getString(jsonObject, "65541"),
                    jsonObject.optJSONArray("plot_value")?.let {
                        // Entries that are not JSON objects, or whose conversion gives null, are
                        // skipped, so the list can be shorter than the array. An absent plot_value
                        // leaves plotValue null.
                        mutableListOf<Map<String, Any>>().apply {
                            repeat(it.length()) { i ->
                                it.optJSONObject(i)?.toMap<Any>()?.let { map ->
                                    add(map)
                                }
                            }
                        }
                    }
            )
        }
    }
}
