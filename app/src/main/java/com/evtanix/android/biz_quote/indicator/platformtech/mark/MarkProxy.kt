/*
 * Combines a separate calculator and drawer into one IMarkProxy, forwarding each call unchanged to
 * its delegate.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser

/**
 * 自定义标代理器
 */
class MarkProxy(private val calc: IMarkCalculator, private val drawer: IMarkDrawer): IMarkProxy {

    /**
     * No state is kept here, so the result depends entirely on the supplied drawer.
     */
    override fun draw(canvas: Canvas, paint: Paint, params: MarkDrawerParams) {
        drawer.draw(canvas, paint, params)
    }

    override fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, repo: ICurveDataRepo, extParams: MarkCalculatorExtParams) {
        calc.calculate(lineDesc, repo, extParams)
    }

}
