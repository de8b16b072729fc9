/*
 * Holds two nullable, mutable strings, coord and kline, both defaulting to null.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

data class GraphData(var coord: String? = null, var kline: String? = null)
