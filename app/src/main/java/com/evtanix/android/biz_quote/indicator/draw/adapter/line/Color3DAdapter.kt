/*
 * Builds histogram data for this 3D stick style through StickAdapter.createHistograms, passing
 * null as the third argument, and keeps Stick3DAdapter's series handling.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.finance.chart.api.HistogramData
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

/**
 * 立体柱线
 */
open class Color3DAdapter : Stick3DAdapter() {
    override fun createData(
        shapeLine: FormulaShapeLine, times: DoubleArray, values: DoubleArray
    ): List<HistogramData>? {
        return StickAdapter.createHistograms(times, values, null)
    }
}
