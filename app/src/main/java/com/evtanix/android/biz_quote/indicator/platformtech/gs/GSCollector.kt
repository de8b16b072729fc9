/*
 * Routes GS indicator calculation and drawing to implementations chosen from two fixed tables, one
 * keyed by formula number and one by curve type. Both tables currently map to GSManager. Each
 * entry point catches any exception from the implementation, logs it with its stack trace and
 * returns normally.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.indicator.platformtech.gs.imp.GSManager

/**
 * gs collector 那些用户需要的技术通过该 gs collector 接入，gs collect <---> (calculator + drawer)
 * 实现化分离，内部只做技术的转发，由具体的采集器做计算和绘制
 */
object GSCollector {

    private const val TAG = "GSCollector"

    /**
     * 键是公式编号
     */
    private val calculators: Map<Int, IGSCalculator> = mapOf(
        8245 to GSManager,
    )

    /**
     * 键是曲线图类型
     */
    private val drawers: Map<Int, IGSDrawer> = mapOf(
        153 to GSManager
    )

    @JvmStatic
    fun calculate(
        techType: Int,
        lineDesc: CurveLineParser.EQCurveLineDesc,
        curveObj: CurveObj
    ) {
        runCatching {
            // A techType missing from the table, anything but 8245, finds no calculator, so the
            // call does nothing and logs nothing.
            calculators[techType]?.calculate(lineDesc, curveObj)
        }.onFailure {
            // Android's Log is used only to format the stack trace, and the message goes through
            // the app's own debug logger.
            com.evtanix.util.Log.debug(TAG, "calc gs is crash tech type=$techType stacktrace=${Log.getStackTraceString(it)}")
        }
    }

    @JvmStatic
    fun draw(lineType: Int, canvas: Canvas, paint: Paint, params: GSDrawerParams) {
        runCatching {
            // The key here is the curve type, so only lineType 153 draws, and any other value
            // silently skips drawing.
            drawers[lineType]?.draw(canvas, paint, params)
        }.onFailure {
            com.evtanix.util.Log.debug(
                TAG,
                "draw gs is crash line type=$lineType stacktrace =${Log.getStackTraceString(it)}"
            )
        }
    }
}
