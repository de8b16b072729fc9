/*
 * Plot row that also carries a color string and an id.
 */
package com.evtanix.android.finance.chart.model

class PartLinePlotRow(index: Int, timeMills: TimePoint, value: DoubleArray, color: String = "", id: String) : PlotRow(index, timeMills, value) {
    val color:String = color
    val id = id
}
