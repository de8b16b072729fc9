/*
 * Pairs a float coordinate value with its label text.
 */
package com.evtanix.android.finance.chart.model

data class PriceMark(
    var coordinateValue: Float,
    var label: String,
)
