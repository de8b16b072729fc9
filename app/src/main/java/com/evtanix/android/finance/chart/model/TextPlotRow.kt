/*
 * A PlotRow with a text label, its PositionType and a color that defaults to empty.
 */
package com.evtanix.android.finance.chart.model

class TextPlotRow(
        index: Int,
        timeMills: TimePoint,
        value: DoubleArray,
        val text: String,
        val positionType: PositionType,
        val color: String = "",
        size: Float? = null
) : PlotRow(index, timeMills, value, size)
