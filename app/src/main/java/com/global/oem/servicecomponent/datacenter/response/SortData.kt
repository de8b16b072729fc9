/*
 * Holds one page of a sorted stock list and builds it from org.json by hand. The SerializedName
 * keys match the keys fromJson reads, so Gson fills the same fields.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class SortData (
    @SerializedName("sort_begin")
    var sortBegin: Int,  // 排序是从第几个股票开始的排序,一共多少个排序可以根据count和begin 获取
    @SerializedName("sort_count")
    var sortCount: Int,  // 排序根据begin 返回count个排序
    @SerializedName("sort_total")
    var sortTotal: Int,  // 本次数据包含多少排序
    @SerializedName("sort_field")
    var sortField: String,  // 根据对应哪个field字段进行排序 例如zdf zhangdiefu
    @SerializedName("65541")
    var tradeClass: String,  // 市场分类key
    @SerializedName("orders")
    var orders: List<Order>?
) {

    companion object {
        /**
         * Returns null only for null input. An absent int key reads as 0 through optInt.
         */
        fun fromJson(jsonObject: JSONObject?): SortData? {
            if (jsonObject == null) return null
            val sortBegin = jsonObject.optInt("sort_begin")
            val sortCount = jsonObject.optInt("sort_count")
            val sortTotal = jsonObject.optInt("sort_total")
            val sortField = jsonObject.optString("sort_field")
            val tradeClass = jsonObject.optString("65541")

            // orders stays null when the "orders" array is absent. It becomes a list, possibly
            // empty, when the array is present.
            var orderList: MutableList<Order>? = null
            val jsonArray = jsonObject.optJSONArray("orders")
            if (jsonArray != null) {
                orderList = mutableListOf()
                val count = jsonArray.length()
                for (i in 0 until count) {
                    val order = Order.fromJson(jsonArray.optJSONObject(i))
                    // Non-object elements and elements that Order.fromJson rejects are dropped: 5
                    // elements with one bad give 4 orders.
                    if (order != null) {
                        orderList.add(order)
                    }
                }
            }
            return SortData(sortBegin, sortCount, sortTotal, sortField, tradeClass, orderList)
        }
    }
}
