/*
 * Plot row that also carries a drawable and its horizontal and vertical alignment, built from
 * DrawableData in DataLayer.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.evtanix.android.finance.chart.renders.VerticalAlign

class DrawablePlotRow(
    index: Int,
    timeMills: TimePoint,
    value: DoubleArray,
    val drawable: Drawable,
    val horizontalAlign: Paint.Align,
    val verticalAlign: VerticalAlign
) : PlotRow(index, timeMills, value)
