/*
 * Draws a shape as filled dots by reusing the circle adapter with a solid, non-hollow circle sized
 * from the shape's line width.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.model.CirclesSeriesOptions
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

/**
 * 点，实际原理还是一个 circle,只是通过大小的处理，达到点的样式
 */
class PointDotAdapter : CircleDotAdapter() {
    /**
     * The radius is the line width read as dp and converted to pixels, so a width of 3 gives a 3dp
     * radius.
     */
    override fun buildSeriesOptions(shapeLine: FormulaShapeLine): SeriesOptionsCommon {
        return CirclesSeriesOptions(radius = IndicatorDrawerUtil.dpToPx(shapeLine.lineWidth.toFloat(),ApplicationUtil.getApplication().resources), isHollow = false)
    }
}
