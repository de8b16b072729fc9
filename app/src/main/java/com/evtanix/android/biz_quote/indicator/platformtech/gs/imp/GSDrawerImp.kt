/*
 * Draws "G" and "S" text labels on a chart canvas for one indicator curve, then reports failures.
 * draw calls drawGSPoint, which checks the params, descriptor and curve data one step at a time.
 * The first failed check returns code 1001 with a message, and a finished draw returns 0.
 * drawPoints walks the data from params.start with a separate x index into axisPos, and
 * drawSignLabel places, colors and clamps each label inside the chart area. The shared Paint is
 * reset before each label and again at the end.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs.imp

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil
import com.evtanix.android.biz_quote.charts.curve.apm.CurveApmManager
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSDrawerParams
import com.evtanix.android.biz_quote.indicator.platformtech.gs.IGSDrawer

class GSDrawerImp: IGSDrawer {
    companion object {
        //箭头与线之间的间距
        const val ARROW_OFFSET: Float = 10F
    }

    override fun draw(canvas: Canvas, paint: Paint, params: GSDrawerParams) {
        //执行绘制操作
        val result: CurveDrawResult = drawGSPoint(canvas, paint, params)
        //绘制结果上报
        val curveObj: CurveObj? = params.curveObj
        // A result is reported only when the draw failed and curveObj is present, so successful
        // draws send nothing.
        if (curveObj != null && result.resultCode != 0) {
            CurveApmManager.reportDrawResult(curveObj.instanceId, result)
        }
    }

    private fun drawGSPoint(canvas: Canvas, paint: Paint, params: GSDrawerParams): CurveDrawResult {
        val desc = params.desc ?: return CurveDrawResult(
            1001,
            "drawGSPoint: desc == null || curveObj == null"
        )
        val curveObj = params.curveObj ?: return CurveDrawResult(
            1001,
            "drawGSPoint: desc == null || curveObj == null"
        )
        val axisPos = params.axisPos
        if (isInvalidAxisPos(axisPos)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: axisPos == null || axisPos.length <= 0"
            )
        }
        val dataIds = desc.drawDataIds
        if (isInvalidDataIds(dataIds)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: dataIds == null || dataIds.length < 2"
            )
        }
        if (isInvalidColors(desc.colors)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: colors == null || colors.length < 2"
            )
        }
        val maxMin = curveObj.getTagMaxMin(desc.classId)
            ?: return CurveDrawResult(1001, "drawGSPoint: maxMin == null")
        val maxValue = maxMin.maxValue
        val minValue = maxMin.minValue
        if (isInvalidMaxMin(maxValue, minValue)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: isInvalidData(maxValue) || isInvalidData(minValue)"
            )
        }
        if (isFlatMaxMin(desc, maxValue, minValue)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: !desc.isMaxMinEqu() && maxValue == minValue"
            )
        }
        // The first data id supplies the signal series, where 1.0 means a G label, 2.0 an S label,
        // and 0.0 no label.
        val upOrDownData = curveObj.getEqCurveItemData(dataIds[0])?.data7
            ?: return CurveDrawResult(1001, "drawGSPoint: upOrDownData == null")
        // The position series gives the value each label is placed at vertically, and it must line
        // up index for index with the signal series.
        val positionValue = buildPositionValues(desc, upOrDownData, curveObj, dataIds)
            ?: return CurveDrawResult(1001, "drawGSPoint: positionValue == null")
        if (isPositionCountMismatch(positionValue, upOrDownData.size, params.start, params.end)) {
            return CurveDrawResult(
                1001,
                "drawGSPoint: positionValue.length != count || start >= count || end > count"
            )
        }
        // lastIndex is the last axisPos index drawPoints can reach. For example, start 10 and end
        // 15 give 4, so axisPos needs at least 5 entries.
        val lastIndex = params.end - params.start - 1
        if (lastIndex >= params.axisPos!!.size) {
            return CurveDrawResult(1001, "drawGSPoint: lastIndex >= axisPos.length")
        }

        drawPoints(
            params = params,
            upOrDownData = upOrDownData,
            positionValue = positionValue,
            maxValue = maxValue,
            minValue = minValue,
            paint = paint,
            canvas = canvas
        )
        return CurveDrawResult(0, "draw gs point succeed")
    }

    private fun buildPositionValues(
        desc: CurveLineParser.EQCurveLineDesc,
        upOrDownData: DoubleArray,
        curveObj: CurveObj,
        dataIds: IntArray
    ): DoubleArray? {
        // With isRelayZeroAxis, every label is placed at value 0, because a new DoubleArray is all
        // zeros. Otherwise the second data id supplies the positions, and a null series fails the
        // draw.
        return if (desc.isRelayZeroAxis) DoubleArray(upOrDownData.size) else {
            curveObj.getEqCurveItemData(dataIds[1])?.data7
        }
    }

    private fun isInvalidAxisPos(axisPos: FloatArray?): Boolean = axisPos == null || axisPos.isEmpty()

    private fun isInvalidColors(colors: Array<String>?): Boolean = colors == null || colors.size < 2

    private fun isInvalidDataIds(dataIds: IntArray?): Boolean = dataIds == null || dataIds.size < 2

    private fun isFlatMaxMin(desc: CurveLineParser.EQCurveLineDesc, maxValue: Double, minValue: Double): Boolean {
        // Equal max and min values are rejected only when desc does not allow them.
        return !desc.isMaxMinEqu && maxValue == minValue
    }

    private fun isInvalidMaxMin(maxValue: Double, minValue: Double): Boolean {
        return CurveObj.isInvalidValue(maxValue) || CurveObj.isInvalidValue(minValue)
    }

    private fun isPositionCountMismatch(
        positionValue: DoubleArray,
        count: Int,
        start: Int,
        end: Int
    ): Boolean {
        // Together these conditions keep upOrDownData[i] and positionValue[i] in range for every i
        // from start up to end.
        return positionValue.size != count || start >= count || end > count
    }

    private fun drawPoints(
        params: GSDrawerParams,
        upOrDownData: DoubleArray,
        positionValue: DoubleArray,
        maxValue: Double,
        minValue: Double,
        paint: Paint,
        canvas: Canvas
    ) {
        var i = params.start
        var j = 0
        // i indexes the data arrays and j indexes the x positions, so axisPos[0] belongs to data
        // index start. The loop also stops when axisPos runs out.
        while (i < params.end && params.axisPos!!.size > j) {
            val x = params.axisPos!![j]
            val upOrDownV = upOrDownData[i]
            val posV = positionValue[i]
            // Points with an invalid position value or a zero signal are skipped.
            if (!CurveObj.isInvalidValue(posV) && upOrDownV != 0.0) {
                val y =
                    CurveDrawUtil.valueToY(posV, maxValue, minValue, params.top, params.bottom).toFloat()
                if (CurveDrawUtil.allNonNegative(y)) {
                    val textSize = CurveConfig.dimensionValues[5]
                    // The reset clears the color and other state left by the previous label before
                    // the text size is applied.
                    paint.reset()
                    paint.textSize = textSize.toFloat()
                    //GS 箭头文字
                    drawSignLabel(upOrDownV, x, y, j, params, paint, canvas)
                }
            }
            i++
            j++
        }
        // Resets again so the shared paint does not keep the last label's text size and color.
        paint.reset()
    }

    private fun drawSignLabel(
        upOrDown: Double,
        x: Float,
        y: Float,
        index: Int,
        params: GSDrawerParams,
        paint: Paint,
        canvas: Canvas
    ) {
        var startX = x
        var startY = y
        val signText: String
        val metrics = paint.fontMetrics
        // textH is half the text's line height, measured as descent minus ascent.
        val textH = ((metrics.descent - metrics.ascent) / 2.0).toFloat()
        val colors = params.desc!!.colors
        val upColor: Int = ThemeManager.getCurveColor2(colors[0])
        val downColor: Int = ThemeManager.getCurveColor2(colors[1])
        // S sits ARROW_OFFSET above the point in the second color. G sits below it by half the
        // text height plus the offset, in the first color. Both are centered on x, so a
        // 12-pixel-wide G at x 100 starts at 94.
        if (upOrDown == 2.0) {
            signText = "S"
            startY -= ARROW_OFFSET
            startX -= paint.measureText("S") / 2
            paint.color = downColor
        } else if (upOrDown == 1.0) {
            signText = "G"
            startY += textH + ARROW_OFFSET
            startX -= paint.measureText("G") / 2
            paint.color = upColor
        } else {
            // Any other nonzero signal draws an empty string.
            signText = ""
        }
        // The label's left edge is capped at the point's own x and floored at 0, and y is clamped
        // to the range from top to bottom, so labels stay inside the chart area.
        if (startX > params.axisPos!![index]) {
            startX = params.axisPos!![index]
        } else if (startX < 0) {
            startX = 0F
        }
        if (startY <= params.top) {
            startY = params.top.toFloat()
        } else if (startY >= params.bottom) {
            startY = params.bottom.toFloat()
        }
        canvas.drawText(signText, startX, startY, paint)
    }

}
