/*
 * Holds indicator items keyed by data id, plus a flag for incremental data. Lookups return null
 * when the map itself is null.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata.model

class IndicatorData(
    var data: Map<Int, IndicatorDataItem>? = null,
    var isIncremental: Boolean? = null
) {
    fun getItem(dataId: Int): IndicatorDataItem? {
        return data?.get(dataId)
    }

    /**
     * The items by data id, the same map as data.
     */
    fun getItems(): Map<Int, IndicatorDataItem>? = data

    override fun toString(): String {
        val builder = StringBuilder()
        // Each entry prints its key and the size of its data only when that data is a List; any
        // other data prints size=null.
        data?.let {
            it.forEach { map ->
                builder.append("(key=${map.key}, size=${(map.value.data as? List<*>)?.size}),")
            }
        }
        return "isIncremental=$isIncremental, data=$builder"
    }
}
