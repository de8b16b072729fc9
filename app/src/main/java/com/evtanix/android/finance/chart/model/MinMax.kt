/*
 * The lowest and highest values, with the index at which each occurs.
 */
package com.evtanix.android.finance.chart.model

data class MinMax(
    val min: Double,
    val max: Double,
    val minIndex: Int,
    val maxIndex: Int
)
