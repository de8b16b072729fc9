package com.evtanix.android.finance.chart.gui

import android.graphics.Point
import android.graphics.RectF
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.Series

/**
 * What the chart widget knows about a touch: the bar index and its time, the touch point, each
 * series' row at that bar, and the object hit there, if any. The chart api turns it into the
 * public event parameters.
 */
class MouseEventParamsImpl(
    val time: Long?,
    val index: Int?,
    val point: Point?,
    val seriesData: Map<Series, PlotRow>,
    val hoveredObject: String? = null,
    val itemDrawRect: RectF? = null,
    val extraIdentity: Map<String, Any?>? = null
)
