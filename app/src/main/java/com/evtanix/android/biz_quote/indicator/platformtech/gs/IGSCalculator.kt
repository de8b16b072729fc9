/*
 * Declares the calculation step, which takes a parsed curve line description and its curve object.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

interface IGSCalculator {
    /**
     * 计算指标公式
     */
    fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, curveObj: CurveObj)
}
