/*
 * Single-value time point that also carries a Drawable and its horizontal and vertical alignment.
 */
package com.evtanix.android.finance.chart.api

import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.evtanix.android.finance.chart.renders.VerticalAlign

class DrawableData(
    timeMills: Long,
    value: Double,
    val drawable: Drawable,
    val horizontalAlign: Paint.Align,
    val verticalAlign: VerticalAlign
) : SingleValueData(timeMills, value)
