/*
 * Holds snapshot quote records as generic key-value maps under a data_class, parsed from org.json,
 * and converts them to SnapshotDataModel. fromJson turns each object in quote_data into a map. The
 * two converters then build models from either the first map or every map.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class QuoteListSnapshot(
        @SerializedName("data_class")
        var dataClass: String?,
        @SerializedName("quote_data")
        var quoteData: List<Map<String, Any>>?
){

    companion object{

        fun fromJson(json: JSONObject?): QuoteListSnapshot?{
            if (json == null) return null
            var dataClass = getString(json, "data_class")
            var quoteData = json.optJSONArray("quote_data")?.let {
                var list = ArrayList<Map<String, Any>>()
                for (index in 0..<it.length()){
                    // Entries that are not JSON objects produce no map and are skipped.
                    var dataJson = it.optJSONObject(index)
                    var map = dataJson?.toMap<Any>(true)
                    map?.let { data->
                        list.add(data)
                    }
                }
                list
            }
            return QuoteListSnapshot(dataClass, quoteData)
        }
    }

    fun toSnapshotDataModel(): SnapshotDataModel? {
        // A null or empty quoteData gives null; otherwise only the first map is used.
        var single = quoteData?.takeIf { it.isNotEmpty() }?.first()?.let{
            var list = SnapshotDataModel.create(it)
            list
        }
        return single
    }

    fun toSnapshotDataModels(): List<SnapshotDataModel>? {
        var list = quoteData?.let { quoteData->
            var snapshotList = ArrayList<SnapshotDataModel>(quoteData.size)
            for (data in quoteData){
                var model = SnapshotDataModel.create(data)
                snapshotList.add(model)
            }
            snapshotList
        }
        return list
    }
}
