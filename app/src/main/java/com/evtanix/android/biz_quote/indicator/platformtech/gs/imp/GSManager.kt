/*
 * Holds one shared GSProxy, built from GSCalculatorImp and GSDrawerImp, as a single object.
 * calculate and draw pass their arguments straight through to it, so callers reach the GS
 * calculation and drawing without creating their own instances.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs.imp

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSDrawerParams
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSProxy
import com.evtanix.android.biz_quote.indicator.platformtech.gs.IGSProxy

object GSManager: IGSProxy {
    private val proxy: GSProxy = GSProxy(GSCalculatorImp(), GSDrawerImp())

    /**
     * 算法逻辑
     */
    override fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, curveObj: CurveObj) = proxy.calculate(lineDesc, curveObj)

    /**
     * 绘图逻辑
     */
    override fun draw(canvas: Canvas, paint: Paint, params: GSDrawerParams) = proxy.draw(canvas, paint, params)
}
