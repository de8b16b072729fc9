/*
 * Routes calculation and drawing to two separately injected objects, so any IGSCalculator can be
 * paired with any IGSDrawer behind one IGSProxy.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

class GSProxy(
    private val calc: IGSCalculator,
    private val drawer: IGSDrawer
) : IGSProxy {
    /**
     * Passes both arguments on unchanged and returns nothing.
     */
    override fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, curveObj: CurveObj) {
        this.calc.calculate(lineDesc, curveObj)
    }

    /**
     * Passes the call straight to the drawer.
     */
    override fun draw(canvas: Canvas, paint: Paint, params: GSDrawerParams) {
        this.drawer.draw(canvas, paint, params)
    }
}
