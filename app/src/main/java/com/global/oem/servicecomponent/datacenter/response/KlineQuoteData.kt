/*
 * Holds one K-line quote payload and builds it by hand from an org.json JSONObject, while the
 * @SerializedName annotations map the same keys for Gson. parse reads the scalar fields first. It
 * then copies data_fields as a list of column names and value as a list of rows, and each row
 * lines up with those names by index.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class KlineQuoteData(
    @SerializedName("market") var market: String,
    @SerializedName("code") var code: String,
    @SerializedName("time_zone") var timeZone: String?,
    @SerializedName("time_index") var timeIndex: String?,
    @SerializedName("data_fields") var dataFields: List<String>?,
    @SerializedName("value") var value: List<List<Any>>?,
    @SerializedName("6") var preClosePrice: Double?,
    @SerializedName("7") var openPrice: Double?,
    @SerializedName("code_group_id") var codeGroupId: String?
) {
    companion object {
        /**
         * Returns null only for a null object; otherwise it always returns a quote, even when
         * every key is absent.
         */
        fun parse(json: JSONObject?): KlineQuoteData? {
            if (json == null) {
                return null
            }
            // optString gives an empty string rather than null for a missing key, which keeps
            // market and code non-null.
            val market: String = json.optString("market")
            val code: String = json.optString("code")
            val timeZone: String? = getString(json, "time_zone")
            val timeIndex: String? = getString(json, "time_index")
            // The keys "6" and "7" are read into preClosePrice and openPrice.
            val preClosePrice: Double? = getDouble(json, "6")
            val openPrice: Double? = getDouble(json, "7")
            val codeGroupId: String? = getString(json, "code_group_id")

            var dataFields: MutableList<String>? = null
            // dataFields stays null when the key is absent and is an empty list when the array is
            // empty. Items that are not strings are dropped, which moves later names to lower
            // indexes.
            json.optJSONArray("data_fields")?.let { array ->
                dataFields = ArrayList<String>()
                for (i in 0 until array.length()) {
                    when (val item = array.opt(i)) {
                        is String -> dataFields?.add(item)
                    }
                }
            }

            var datas: MutableList<List<Any>>? = null
            json.optJSONArray("value")?.let { array ->
                datas = ArrayList<List<Any>>()
                for (i in 0 until array.length()) {
                    // A row that is not an array gives null and is left out, so datas can hold
                    // fewer rows than the JSON array.
                    val item = array.optJSONArray(i)
                    val models: List<Any>? = item?.toList(true)
                    if (models != null) {
                        datas!!.add(models)
                    }
                }
            }

            return KlineQuoteData(
                market = market,
                code = code,
                timeZone = timeZone,
                timeIndex = timeIndex,
                dataFields = dataFields,
                value = datas,
                preClosePrice = preClosePrice,
                openPrice = openPrice,
                codeGroupId = codeGroupId
            )
        }
    }

}
