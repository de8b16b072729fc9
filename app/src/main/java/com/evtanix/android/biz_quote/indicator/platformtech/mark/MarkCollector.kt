/*
 * Routes custom-mark calculation and drawing to handlers registered under integer types.
 * calculateMark looks up a calculator by tech type and drawMark looks up a drawer by line type,
 * each in its own fixed map, with AddSelfDateMark as the sole handler in both. A type with no
 * entry does nothing. Any Throwable from a handler is caught and logged at debug level instead of
 * reaching the caller.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark

import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate.AddSelfDateMark
import kotlin.jvm.JvmStatic

/**
 * 自定义标记收集器 以及触发动作入口
 */
object MarkCollector {

    private const val TAG = "MarkCollector"

    /**
     * 绘制动作后置 map
     */
    private val drawerMap = mapOf<Int, IMarkDrawer>(
        152 to AddSelfDateMark,
    )

    /**
     * 计算动作后置 map
     */
    private val calculatorMap = mapOf<Int, IMarkCalculator>(
        8244 to AddSelfDateMark
    )

    /**
     * 计算类型的自定义标记
     */
    @JvmStatic
    fun calculateMark(techType: Int,
                      lineDesc: CurveLineParser.EQCurveLineDesc,
                      repo: ICurveDataRepo,
                      extParams: MarkCalculatorExtParams) {
        try {
            // With ?. an unregistered techType does nothing.
            calculatorMap[techType]?.calculate(lineDesc, repo, extParams)
        } catch (e: Throwable) {
            com.evtanix.util.Log.debug(TAG, "calc mark is crash tech type=$techType stacktrace=${Log.getStackTraceString(e)}")
        }
    }

    /**
     * 绘制类型的自定义标记
     */
    @JvmStatic
    fun drawMark(lineType: Int, canvas: Canvas, paint: Paint, params: MarkDrawerParams) {
        try {
            // The key is the line type, which is a separate key space from calculateMark's tech
            // type.
            drawerMap[lineType]?.draw(canvas, paint, params)
        } catch (e: Throwable) {
            com.evtanix.util.Log.debug(TAG, "draw mark is crash line type=$lineType stacktrace =${Log.getStackTraceString(e)}")
        }
    }
}
