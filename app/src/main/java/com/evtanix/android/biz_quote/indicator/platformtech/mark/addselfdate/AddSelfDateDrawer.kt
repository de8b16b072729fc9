/*
 * Draws a label box and a dashed line at each visible bar whose marker value, computed by
 * AddSelfDateCalculator, is positive. draw validates zoomIndex, axis positions and series, then
 * walks bars start until end. For each marked bar, drawAddSelfDateMark picks a side from the bar's
 * mid price versus the tag center, computeLabelRect places the box at that chart edge, and
 * computeDashLinePoints maps the bar's price to a y coordinate. drawLabel and drawDashLine then
 * paint both with the shared Paint and reset it afterwards.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.indicator.platformtech.mark.IMarkDrawer
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkDrawerParams
import com.evtanix.util.Log
import com.fennevex.R

/**
 * add self date draw mark
 */
internal class AddSelfDateDrawer : IMarkDrawer {

    companion object {
        private const val LOG_TAG = "CurveGraphAddSelfDateDrawer"
    }


    override fun draw(canvas: Canvas, paint: Paint, params: MarkDrawerParams) {
        val zoomIndex = params.zoomIndex
        val axisPos = params.axisPos
        val eqCurveLineDesc = params.desc
        val curveObj = params.curveObj
        val start = params.start
        val end = params.end
        // Only zoomIndex 5 draws; here and in the checks below, a missing axis position list, id
        // list or series returns without drawing.
        if (zoomIndex != 5) {
            return
        }
        if (axisPos == null || axisPos.isEmpty()) {
            return
        }
        val dataIds = eqCurveLineDesc.drawDataIds
        val closeValues = eqCurveLineDesc.dataIds
        if (dataIds == null || dataIds.isEmpty() || closeValues == null || closeValues.isEmpty()) {
            Log.debug(LOG_TAG, "draw add self date mark dataIds == null || dataIds.length <= 1")
            return
        }
        // dataIds[0] names the marker series; the first three entries of closeValues are read as
        // high, low and close.
        val timeArray = curveObj.getEqCurveItemData(dataIds[0])
        val high = curveObj.getEqCurveItemData(closeValues[0])
        val low = curveObj.getEqCurveItemData(closeValues[1])
        val close = curveObj.getEqCurveItemData(closeValues[2])
        if (high == null || low == null || close == null) {
            Log.debug(LOG_TAG, "draw add self date mark draw kline data is null or invalid")
            return
        }
        // The marker series must reach end so timeArray.data[j] stays in range; only this series
        // is length-checked.
        if (timeArray == null || timeArray.effectiveLength() < end) {
            Log.debug(LOG_TAG, "draw add self date mark draw data is invalid")
            return
        }
        // tagMaxMin supplies the min, max and center values used to place labels and map prices to
        // pixels.
        val tagMaxMin = curveObj.getTagMaxMin(eqCurveLineDesc.classId) ?: return

        // One KlineData instance is overwritten by setPrices for each marked bar.
        val klineData = KlineData()
        var axisPosIndex = 0
        // axisPos is indexed from 0 while j starts at start, so axisPosIndex advances on every
        // bar, marked or not, keeping axisPos[j - start] aligned with bar j.
        for (j in start until end) {
            val time = timeArray.data[j]
            if (time > 0) {
                klineData.setPrices(high.data[j], low.data[j], close.data[j])
                drawAddSelfDateMark(canvas, axisPos[axisPosIndex], klineData, tagMaxMin, paint, params)
            }
            axisPosIndex++
        }

    }

    private fun drawAddSelfDateMark(canvas: Canvas, pointX: Float, klineData: KlineData, tagMaxMin: CurveObj.TagMaxMin, paint: Paint, params: MarkDrawerParams) {
        val eqCurveLineDesc = params.desc
        val highPrice = klineData.highValue
        val lowPrice = klineData.lowValue
        val centerValue = tagMaxMin.centerValue
        // True when the mid price is at or below the center; e.g. high 12 and low 8 give mid 10,
        // so with center 11 the box goes to the top edge and the line reaches down to the high.
        val isDrawDirectionUp = isMidBelowCenter(centerValue, highPrice, lowPrice)
        val labelWidth = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_36)
        val labelHeight = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_14)
        val rectPoint = computeLabelRect(params, pointX, labelWidth, labelHeight, isDrawDirectionUp)
        val dashLinePoints = computeDashLinePoints(rectPoint, params, pointX, tagMaxMin, klineData, isDrawDirectionUp)
        val paramName = eqCurveLineDesc.paramName ?: ""
        // txt
        paint.reset()
        // The box and text are drawn before the dashed line; each helper leaves the shared paint
        // reset.
        drawLabel(canvas, rectPoint, paramName, paint)
        drawDashLine(canvas, dashLinePoints, paint)
    }

    /**
     * 绘制标记点的高亮标记文字
     */
    private fun drawLabel(canvas: Canvas, rectPoint: RectF, paramName: String, paint: Paint) {
        val labelCorner = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_2)
        // rect
        paint.apply {
            color = ContextCompat.getColor(ApplicationUtil.getContext(), com.evtanix.ifind.android.R.color.color_3366ff)
            style = Paint.Style.STROKE
            strokeWidth = ApplicationUtil.getContext().resources.getDimensionPixelSize(com.evtanix.form.R.dimen.line_width_1px).toFloat()
            isAntiAlias = true
        }
        canvas.drawRoundRect(rectPoint, labelCorner.toFloat(), labelCorner.toFloat(), paint)
        paint.apply {
            style = Paint.Style.FILL
            textSize = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_10).toFloat()
        }
        val paramNameLen = paint.measureText(paramName)
        // Centers the text: x puts the measured width in the middle of the box, and y turns the
        // box center into a baseline, e.g. fontMetrics top -10 and bottom 3 give centerY + 6.5 - 3
        // = centerY + 3.5.
        canvas.drawText(paramName,
            (rectPoint.left) + ((rectPoint.width() - paramNameLen) / 2),
            rectPoint.centerY() + (paint.fontMetrics.bottom - paint.fontMetrics.top) / 2 - paint.fontMetrics.bottom,
            paint
        )
        paint.reset()
    }

    /**
     * 绘制虚线
     */
    private fun drawDashLine(canvas: Canvas, dashLinePoints: Pair<PointF, PointF>, paint: Paint) {
        //draw dash line
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
            color = ContextCompat.getColor(ApplicationUtil.getContext(), com.evtanix.ifind.android.R.color.color_3366ff)
            // Dashes of 8 on and 8 off; the path effect is cleared after drawing so it does not
            // carry over on this paint.
            pathEffect = DashPathEffect(floatArrayOf(8f,8f), 0F)
        }
        val dashPath = Path().apply {
            moveTo(dashLinePoints.first.x, dashLinePoints.first.y)
            lineTo(dashLinePoints.second.x, dashLinePoints.second.y)
        }
        canvas.drawPath(dashPath, paint)
        paint.apply {
            pathEffect = null
        }
        paint.reset()
    }

    /**
     * 计算标记点的高亮标记文字外矩形
     */
    private fun computeLabelRect(
        params: MarkDrawerParams,
        pointX: Float,
        rectWidth: Int,
        rectHeight: Int,
        isDrawDirectionUp: Boolean
    ): RectF {
        val chartTop = params.top
        val chartBottom = params.bottom
        val chartLeft = params.left
        val chartRight = params.right
        // padding距离边界的距离
        val topPadding = CurveConfig.dimensionValues[5]
        val bottomPadding = topPadding
        // 标记绘制上下边界
        val drawRectPadding = ApplicationUtil.getContext().resources.getDimensionPixelSize(R.dimen.dp_8)
        // The drawable band runs past the chart by the dimensionValues[5] padding and is then
        // pulled back inside by the dp_8 margin.
        val maxTop = chartTop - topPadding + drawRectPadding
        val maxBottom = chartBottom + bottomPadding - drawRectPadding


        val dawSwitch = isDrawDirectionUp
        val textWidth = rectWidth
        // Drawing up pins the box top to maxTop; drawing down sets its bottom on maxBottom.
        val rectTop = if (dawSwitch) maxTop.toFloat() else (maxBottom - rectHeight).toFloat()
        var rectLeft = (pointX - textWidth / 2).toFloat()
        var rectRight = rectLeft + textWidth
        val startLeft = chartLeft.toFloat()
        val endRight = chartRight.toFloat()
        // Centers the box on pointX but clamps it 2 px inside the chart edges; e.g. chartLeft 0,
        // pointX 10 and width 36 give left -8, so left becomes 2 and right 38.
        rectLeft = if (rectLeft <= startLeft) {
            startLeft + 2.toFloat()
        } else if (rectRight >= endRight) {
            endRight - 2.toFloat() - textWidth
        } else {
            rectLeft
        }
        rectRight = rectLeft + textWidth
        val rectBottom = rectTop + rectHeight
        return RectF(rectLeft, rectTop, rectRight, rectBottom)
    }

    /**
     * 计算虚线的坐标
     */
    private fun computeDashLinePoints(
        rectPoint: RectF,
        params: MarkDrawerParams,
        pointX: Float,
        tagMaxMin: CurveObj.TagMaxMin,
        klineData: KlineData,
        isDrawDirectionUp: Boolean
    ): Pair<PointF, PointF> {
        val chartTop = params.top
        val chartBottom = params.bottom
        // 绘图的起始点
        val pointStart = PointF(pointX, if (isDrawDirectionUp) rectPoint.bottom else rectPoint.top)
        // The line runs from the box edge facing the bar to the bar's price: the high when drawing
        // up, the low when drawing down, and the close when zoomIndex is below 1.
        val minVal: Double = tagMaxMin.minValue
        val maxVal: Double = tagMaxMin.maxValue
        // 绘制点的value值
        val drawValue: Double = if (params.zoomIndex < 1) {
            klineData.closeValue
        } else {
            if (isDrawDirectionUp) klineData.highValue else klineData.lowValue
        }
        // 绘制点的坐标y值
        val y = chartBottom - (drawValue - minVal) * (chartBottom - chartTop) / (maxVal - minVal)
        // 绘图的结束点
        val pointEnd = PointF(pointX, y.toFloat())
        // y maps price linearly with minVal at chartBottom and maxVal at chartTop; e.g. top 0,
        // bottom 200, min 10, max 20 and price 15 give y 100.
        return Pair(pointStart, pointEnd)
    }

    /**
     * 中间值价格是否小于等于中心值价格
     */
    private fun isMidBelowCenter(centerValue: Double, highPrice: Double, lowPrice: Double): Boolean {
        // Equal counts as below, so a mid price exactly at the center puts the box on top.
        val midPrice = (highPrice + lowPrice) / 2
        return midPrice <= centerValue
    }


    /**
     * Mutable holder for one bar's high, low and close; the value getters return the stored prices
     * unchanged.
     */
    data class KlineData(
        var highPrice: Double = 0.0,
        var lowPrice: Double = 0.0,
        var closePrice: Double = 0.0) {

        val highValue: Double
            get() {
                return highPrice
            }

        val lowValue: Double
            get() {
                return lowPrice
            }

        val closeValue: Double
            get() {
                return closePrice
            }

        fun setPrices(highPrice: Double, lowPrice: Double, closePrice: Double) {
            this.highPrice = highPrice
            this.lowPrice = lowPrice
            this.closePrice = closePrice
        }
    }
}
