/*
 * Holds one quote record and builds it by hand from an org.json object, reading the same keys that
 * the @SerializedName annotations give to Gson. fromJson fills the scalar fields using org.json
 * defaults when keys are missing. It copies each array into a new list, dropping entries of the
 * wrong shape, then passes everything to the constructor in declaration order.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class QuoteData(
        @SerializedName("market")
        var market: String,
        @SerializedName("code")
        var code: String,
        @SerializedName("65558")
        var tradeDate: Long,
        @SerializedName("65541")
        var tradeClass: String,
        @SerializedName("65555")
        var tradeStatus: String? = null,
        @SerializedName("65554")
        var isMarketOpen: Boolean? = null,
        @SerializedName("data_fields")
        var dataFields: List<String>?,
        @SerializedName("value")
        var value: List<List<Any>>?,
        @SerializedName("bid_fields")
        var bidFields: List<String>?,
        @SerializedName("ask_fields")
        var askFields: List<String>?,
        @SerializedName("extend_values")
        var extendValues: List<ExtendValue>?
){

    companion object{
        fun fromJson(json: JSONObject?): QuoteData? {
            if (json == null) return null
            // optString gives an empty string and optLong gives 0 when the key is absent, so
            // market, code, tradeDate and tradeClass are never null, even for an empty object.
            var market = json.optString("market")
            var code = json.optString("code")
            var tradeDate = json.optLong("65558")
            var tradeClass = json.optString("65541")
            var tradeStatus = getString(json, "65555")
            var isMarketOpen = getBoolean(json, "65554")
            // A missing or non-array data_fields leaves the field null. An array yields a list of
            // only its String entries, so ["a", 1, "b"] becomes ["a", "b"]. bid_fields and
            // ask_fields below follow the same rule.
            var dataFields = json.optJSONArray("data_fields")?.let {
                var list = ArrayList<String>()
                for (index in 0..<it.length()){
                    var opt = it.opt(index)
                    if (opt is String) list.add(opt)
                }
                list
            }
            var value = json.optJSONArray("value")?.let {
                var list = ArrayList<List<Any>>()
                for (index in 0..<it.length()){
                    // Entries that are not arrays give null here and are skipped, so value can be
                    // shorter than the JSON array.
                    var opt = it.optJSONArray(index)?.toList<Any>(true)
                    opt?.let { opt->
                        list.add(opt)
                    }
                }
                list
            }
            var bidFields = json.optJSONArray("bid_fields")?.let {
                var list = ArrayList<String>()
                for (index in 0..<it.length()){
                    var opt = it.opt(index)
                    if (opt is String) list.add(opt)
                }
                list
            }
            var askFields = json.optJSONArray("ask_fields")?.let {
                var list = ArrayList<String>()
                for (index in 0..<it.length()){
                    var opt = it.opt(index)
                    if (opt is String) list.add(opt)
                }
                list
            }
            var extendValues = json.optJSONArray("extend_values")?.let {
                var list = ArrayList<ExtendValue>()
                for (index in 0..<it.length()){
                    // optJSONObject yields null for entries that are not objects, and any entry
                    // for which ExtendValue.parse returns null is left out.
                    ExtendValue.parse(it.optJSONObject(index))?.let {model->
                        list.add(model)
                    }
                }
                list
            }
            // Arguments are positional and must follow the constructor's parameter order.
            return QuoteData(market, code, tradeDate, tradeClass, tradeStatus, isMarketOpen, dataFields, value, bidFields, askFields, extendValues)
        }
    }
}
