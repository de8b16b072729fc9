/*
 * Wraps a list of QuoteData records with their data_class and time_period, parsed from org.json.
 * It can also turn the first record into a single-tick model by handing it and dataClass to
 * SingleTickResponse.fromQuoteData.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class QuoteList(
        @SerializedName("data_class")
        var dataClass: String?,
        @SerializedName("quote_data")
        var quoteData: List<QuoteData>?,
        @SerializedName("time_period")
        var timePeriod: String? = null
){
    companion object{
        fun fromJson(json: JSONObject?): QuoteList?{
            if (json == null) return null
            var dataClass = getString(json, "data_class")
            var timePeriod = getString(json, "time_period")
            var quoteData = json.optJSONArray("quote_data")?.let{
                var dataList = ArrayList<QuoteData>()
                for (index in 0..<it.length()){
                    // Entries that are not objects give a null JSONObject, which
                    // QuoteData.fromJson maps to null, so they are dropped instead of failing the
                    // parse.
                    var data = QuoteData.fromJson(it.optJSONObject(index))
                    data?.let { data ->
                        dataList.add(data)
                    }
                }
                dataList
            }

            return QuoteList(dataClass, quoteData, timePeriod)
        }
    }

    fun toSingleTickDataModel(): SingleTickDataModel?{
        // Only the first record is converted, and a null or empty quoteData returns null.
        var single = quoteData?.takeIf { it.isNotEmpty() }?.first()?.let{
            var singleList = SingleTickResponse.fromQuoteData(it, dataClass)
            singleList
        }
        return single
    }
}
