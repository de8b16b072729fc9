/*
 * A PlotRow with a bar width, a hollow flag, a color string and an optional Int color; index, time
 * and values go to PlotRow.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.api.IBarWidth

class StickPlotRow(
        index: Int,
        timeMills: TimePoint,
        value: DoubleArray,
        val barWidth: IBarWidth,
        val isHollow: Boolean,
        val color: String,
        val solidColor: Int? = null,
) : PlotRow(index, timeMills, value)
