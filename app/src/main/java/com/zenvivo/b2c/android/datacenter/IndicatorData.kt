/*
 * Bundles a map from integer data id to item, an incremental flag and the request it answers, all
 * nullable and mutable. getItem looks up one id, and toString sums up each entry by its key and
 * list size.
 */
package com.zenvivo.b2c.android.datacenter

class IndicatorData(
    data: Map<Int, IndicatorDataItem>? = null,
    isIncremental: Boolean? = null,
    originReq: IndicatorRequest? = null
) {
    var items: Map<Int, IndicatorDataItem>? = data
    var incremental: Boolean? = isIncremental
    var originRequest: IndicatorRequest? = originReq

    fun getItem(dataId: Int): IndicatorDataItem? {
        return items?.get(dataId)
    }

    override fun toString(): String {
        val sbData = StringBuilder()
        items?.onEach {
            // A payload that is not a List prints size=null, so the output reads like (key=1,
            // size=3),(key=5, size=null), with a trailing comma.
            val list = it.value.data as? List<*>
            sbData.append("(key=").append(it.key).append(", size=").append(list?.size).append("),")
        }
        return "isIncremental=$incremental, originReq=${originRequest?.dataKey}, data=$sbData"
    }

}
