package com.evtanix.android.biz_quote.indicator.fetchdata.model

/**
 * Data stays untyped; readers must cast it, as toString does for lists.
 */
data class IndicatorDataItem(
    val indexId: String,
    val intId: Int,
    val dataType: String,
    var data: Any
) {
    // Readers take the data under this name too.
    val dataValue: Any get() = data
}
