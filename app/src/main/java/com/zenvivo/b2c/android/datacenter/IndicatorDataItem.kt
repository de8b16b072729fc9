/*
 * Data class for one indicator series: two ids, a type string and a mutable payload, with
 * read-only aliases for each field. getCopy builds a new item whose payload is a fresh list.
 */
package com.zenvivo.b2c.android.datacenter

import com.zenvivo.b2c.android.datacenter.internal.DLog

data class IndicatorDataItem(
    val indexId: String,
    val intId: Int,
    val dataType: String,
    var data: Any
) {
    // The data center's code reads the fields under these names too.
    val indexIdValue: String get() = indexId
    val intIdValue: Int get() = intId
    val dataTypeValue: String get() = dataType
    val dataValue: Any get() = data

    fun getCopy(): IndicatorDataItem {
        val sectionHistories = ArrayList<Any>()
        // Only a List payload has its elements copied, shallowly, into the new list. Any other
        // payload becomes an empty list, so the copy's data is always an ArrayList.
        if (data is List<*>) {
            val objectList = data as List<Any>
            DLog.d(
                "IndicatorDataItem",
                "getCopy():initId=${intId}, indexId=${indexId}, size=${objectList.size}"
            )
            sectionHistories.addAll(objectList)
        }
        return IndicatorDataItem(indexId, intId, dataType, sectionHistories)
    }

}
