/*
 * Draws the AddSelfDateMark marks for one indicator line on a curve graph, but only while
 * AddSelfDateMark reports its switch as on. All painting is handed to MarkCollector, which gets
 * the line type, canvas, paint and a MarkDrawerParams built from the draw arguments, and the
 * incoming draw result is passed back untouched.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkCollector
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkDrawerParams
import com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate.AddSelfDateMark

/**
 *
 * 功能描述：加自选
 **/
class AddSelfDateDrawer(lineDesc: CurveLineParser.EQCurveLineDesc) :
    BaseSystemIndicatorDrawer(lineDesc) {

    override fun draw(
        canvas: Canvas,
        curveGraph: CurveGraph,
        paint: Paint,
        curveObj: CurveObj,
        axisPos: FloatArray,
        zoomIndex: Int,
        start: Int,
        end: Int,
        top: Int,
        bottom: Int,
        width: Int,
        curveDrawResult: CurveDrawResult?
    ): CurveDrawResult? {
        // When the switch is off, nothing is painted for this line.
        if (AddSelfDateMark.isSwitchOn()) {
            // The graph's own width and its parent unit's current period are read at each draw
            // call, so the marks follow whatever period the chart shows at that moment.
            MarkCollector.drawMark(
                lineDesc.lineType, canvas, paint, MarkDrawerParams(
                    curveObj,
                    axisPos, zoomIndex, start, end, 0, curveGraph.width, top, bottom, lineDesc, curveGraph.parentUnit.currentPeriod
                )
            )
        }
        // The result is returned as received whether or not marks were drawn, so this drawer adds
        // nothing to the combined draw result.
        return curveDrawResult
    }


}
