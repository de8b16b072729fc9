/*
 * Turns a sorted page of orders plus extra per-order records into a SortModel. fromJson parses the
 * sort block and the appended list from an org.json object. toSortModel then builds one SortOrder
 * per order and indexes each by code plus market. It merges each appended record into the matching
 * order under that record's trade type, and returns null when the sort block is absent.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class OriginSortModel(
    @SerializedName("sort_data")
    var sortData: SortData?,
    @SerializedName("append_data")
    var appendData: List<AppendData>? = null
) {

    companion object {
        fun fromJson(jsonObject: JSONObject?): OriginSortModel? {
            if (jsonObject == null) return null

            val sortData: SortData? = SortData.fromJson(jsonObject.optJSONObject("sort_data"))
            // A missing append_data array leaves the field null, while a present one yields a
            // list, empty if no item parses; items that are not objects or that
            // AppendData.fromJson turns into null are dropped.
            val appendData: MutableList<AppendData>? = jsonObject.optJSONArray("append_data")?.let { hasList ->
                val newList: MutableList<AppendData> = mutableListOf()
                val count: Int = hasList.length()
                if (count > 0) {
                    (0 until count).forEach {
                        AppendData.fromJson(hasList.optJSONObject(it))?.let { item ->
                            newList.add(item)
                        }
                    }
                }
                newList
            }

            return OriginSortModel(sortData = sortData, appendData = appendData)
        }
    }


    /**
     * Builds a sort model from the sorted orders and merges the appended
     * records into each matching order, keyed by their trade type.
     */
    fun toSortModel(): SortModel? {
        if (sortData != null) {
            val sortColumnName = sortData!!.sortField
            val tradeClass = sortData!!.tradeClass
            return SortModel(
                sortBegin = sortData!!.sortBegin,
                sortCount = sortData!!.sortCount,
                sortTotal = sortData!!.sortTotal,
                sortField = sortColumnName,
                tradeClass = tradeClass,
                orders = arrayListOf()
            ).also { sortModel: SortModel ->
                val orderMap = mutableMapOf<String, SortOrder>()
                sortData!!.orders?.forEach { order: Order ->
                    val code = order.code
                    val market = order.market
                    val type = order.value
                    val sortOrder = SortOrder(
                        code = code, market = market, value = hashMapOf()
                    )
                    // Each order starts with one record under the sort's trade class, mapping the
                    // sort field to the order's value, e.g. trade class T, field F and value 1.5
                    // give {T: {F: 1.5}}.
                    sortOrder.value[tradeClass] =
                        hashMapOf(sortColumnName to type) as HashMap<String, Any>
                    sortModel.orders.add(sortOrder)
                    // The key joins code then market, e.g. code A1 and market M give A1M; a later
                    // order with the same key replaces the earlier one here, though both stay in
                    // the list.
                    orderMap["${code}${market}"] = sortOrder
                }

                appendData?.forEach { append: AppendData ->
                    val market = append.market
                    val code = append.code
                    val value = append.value
                    // Appended records whose key matches no sorted order, or that have no value
                    // list, are ignored.
                    val matchOrder = orderMap["${code}${market}"]
                    if (matchOrder != null && value != null) {
                        value.forEach {
                            // "65541" holds the trade type of the appended record
                            val type = it["65541"]?.toString() ?: return@forEach
                            // A trade type not yet present stores the appended map itself; an
                            // existing one, such as the sort record, is merged with putAll, so
                            // appended fields overwrite equal keys.
                            val matchRecord = matchOrder.value[type] as HashMap<String, Any>?
                            if (matchRecord == null) {
                                matchOrder.value[type] = it
                            } else {
                                matchRecord.putAll(it)
                            }
                        }
                    }
                }
            }
        }
        return null
    }
}
