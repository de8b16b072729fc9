package com.evtanix.android.finance.chart.gui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.finance.chart.api.ChartApi

/**
 * Price marks drawn in a view of their own beside the chart in landscape; the chart api it is
 * given draws the chart's price axes into it.
 */
class LandScapePriceMarksWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var chartApi: ChartApi? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        chartApi?.drawBack(canvas)
    }
}
