/*
 * Holds one appended record made of a market, a code and a list of key-value maps, with Gson names
 * for each field. fromJson builds the same record by hand from an org.json object: it reads the
 * two strings through getString and turns each object element of the "value" array into a HashMap.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

data class AppendData (
        @SerializedName("market")
        var market: String?,

        @SerializedName("code")
        var code: String?,

        @SerializedName("value")
        var value: List<HashMap<String, Any>>?

) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): AppendData? {
            if (jsonObject == null) return null
            val code = getString(jsonObject, "code")
            val market = getString(jsonObject, "market")
            val jsonArray: JSONArray? = jsonObject.optJSONArray("value")
            // value stays null when "value" is absent or is not an array, while an empty array
            // gives an empty list.
            val value: ArrayList<HashMap<String, Any>>? = jsonArray?.let {
                val target = ArrayList<HashMap<String, Any>>()
                var index = 0
                val length = it.length()
                // index is advanced inside the optJSONObject call, so each slot is visited exactly
                // once, even when it is skipped.
                while (index < length) {
                    // a missing element is skipped
                    (it.optJSONObject(index++)?.toMap<Any>() as? HashMap<String, Any>)?.let { map -> target.add(map) }
                }
                return@let target
            }
            return AppendData(market, code, value)
        }
    }
}
