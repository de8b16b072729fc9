/*
 * Draws a formula line like LineAdapter, but with a dashed line style.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.finance.chart.renders.LineStyle

/**
 * 点画线
 */
class DotLineAdapter : LineAdapter() {

    override fun getLineStyle(): LineStyle = LineStyle.Dashed

}
