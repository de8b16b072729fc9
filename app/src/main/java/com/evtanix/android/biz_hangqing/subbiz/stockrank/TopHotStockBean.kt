/*
 * Holds one hot-stock ranking entry, with every field nullable and mutable so that parsing can
 * fill only the values present.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

data class TopHotStockBean(
    var perHourData: IntArray? = null,
    var date: List<String>? = null,
    var stockCode: String? = null,
    var name: String? = null,
    var market: String? = null,
    var order: String? = null,
    var rankChange: Int? = null,
    var isContinue: Int? = null,
    var isSurge: Int? = null
)
