/*
 * Builds histogram data for COLORSTICK through StickAdapter.createHistograms, passing null as the
 * third argument, and keeps StickAdapter's series handling.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.finance.chart.api.HistogramData
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

/**
 * COLORSTICK
 */
class ColorStickAdapter : StickAdapter() {
    override fun createData(
        shapeLine: FormulaShapeLine, times: DoubleArray, values: DoubleArray
    ): List<HistogramData>? {
        return StickAdapter.createHistograms(times, values, null)
    }
}
