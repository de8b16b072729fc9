/*
 * Line series options that add a line style to the common series options.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.renders.LineStyle

class LineSeriesOptions(priceScaleId: String? = null, lineStyle: LineStyle = LineStyle.Solid) :
    SeriesOptionsCommon(priceScaleId) {
    var lineStyle: LineStyle = lineStyle
        set(value) {
            field = value
        }

    override fun merge(another: SeriesOptionsCommon) {
        super.merge(another)
        // Only another LineSeriesOptions can supply a style; any other type stops after the base
        // merge.
        if (another !is LineSeriesOptions)
            return
        if (another.lineStyle != null)
            lineStyle = another.lineStyle
    }
}
