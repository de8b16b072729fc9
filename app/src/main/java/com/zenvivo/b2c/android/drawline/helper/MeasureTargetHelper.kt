/*
 * Draws measured target lines. Horizontal segments mark the start and end prices of a two-point
 * move, and extra segments project that move by each configured scale. buildMeasureLines is the
 * one geometry source: drawing, validity checks and hit-testing all rebuild their segments from
 * it. Before using the configs, callers regenerate them with createCustomConfigList.
 * onDrawFinished clips to the chart area and then draws each segment with a price or percentage
 * label.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.MeasureTargetLine
import com.zenvivo.b2c.android.drawline.data.line.toPath
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.applyParam
import com.zenvivo.b2c.android.drawline.util.isInClipRect
import kotlin.math.abs
import kotlin.math.min

/**
 * 类的介绍：量值支撑/压力目标
 */
internal class MeasureTargetHelper : DrawLineHelper() {
    companion object {
        private const val LABEL_OFFSET = 5f        // 标签相对线条的偏移量
    }

    /**
     * Returns the start and end segments first, then one segment for each config whose scale
     * parses as a number.
     */
    private fun buildMeasureLines(
        startPoint: KeyPoint,
        endPoint: KeyPoint,
        configList: List<CustomConfig>,
    ): List<Pair<MeasureSupportLine, String>> {
        val result = mutableListOf<Pair<MeasureSupportLine, String>>()
        // The segments run from startPoint.pointX to endPoint.pointX, so every segment has the
        // same horizontal extent.
        result.add(
            Pair(MeasureSupportLine(
                KeyPoint(startPoint.pointX, startPoint.pointY),
                KeyPoint(endPoint.pointX, startPoint.pointY),
                startPoint.pointY,
                false
            ), DrawLineFormatRepository.twoDigitFormat().format(startPoint.yData).toString())
        )
        result.add(
            Pair(MeasureSupportLine(
                KeyPoint(startPoint.pointX, endPoint.pointY),
                KeyPoint(endPoint.pointX, endPoint.pointY),
                endPoint.pointY,
                false
            ), DrawLineFormatRepository.twoDigitFormat().format(endPoint.yData).toString())
        )
        val dValue = abs(startPoint.yData - endPoint.yData)
        val dDistance = abs(startPoint.pointY - endPoint.pointY)
        // Screen Y grows downward, so a larger start pointY means the move went up and targets
        // continue upward.
        val upward = startPoint.pointY > endPoint.pointY
        configList.forEach inner@{ config ->
            val rate = config.scale.toFloatOrNull() ?: return@inner
            val rateDesc = (rate * 100).toDouble()
            val l2Y: Float
            val targetValue: Double
            // Example: start pointY 400 (yData 10) and end pointY 300 (yData 12) with rate 0.5
            // give dDistance 100 and dValue 2. That places the target at pointY 250 with value
            // 13.0.
            if (upward) {
                l2Y = endPoint.pointY - dDistance * rate
                targetValue = endPoint.yData + dValue * rate
            } else {
                l2Y = endPoint.pointY + dDistance * rate
                targetValue = endPoint.yData - dValue * rate
            }
            result.add(
                Pair(MeasureSupportLine(
                    KeyPoint(startPoint.pointX, l2Y),
                    KeyPoint(endPoint.pointX, l2Y),
                    l2Y,
                    true
                ), DrawLineCalculateUtil.formatNumber(rateDesc) + "%(" + DrawLineFormatRepository.twoDigitFormat().format(targetValue) + ")")
            )
        }
        return result
    }

    private fun drawMeasureLines(canvas: Canvas, param: DrawLineParam) {
        currentLine?.let {
            // The shared two-digit formatter is set up from param before buildMeasureLines formats
            // any label.
            DrawLineFormatRepository.twoDigitFormat().applyParam(param)
            val startPoint = it.keyPoints[0]
            val endPoint = it.keyPoints[1]
            val pairList = buildMeasureLines(startPoint, endPoint, it.customConfigs)
            val paint = getStrokePaint(it)
            val lightPaint = getHighlightPaint(it)
            getTextPaint().apply {
                val offset = this.descent()
                val left = min(startPoint.pointX, endPoint.pointX)
                // Each label starts at the leftmost X and sits above its line by the text descent
                // plus LABEL_OFFSET. Projected lines use the highlight paint.
                pairList.forEach { (msLine, text) ->
                    canvas.drawPath(
                        msLine.keyPoint1.toPath(msLine.keyPoint2),
                        if (msLine.isSupportLine) lightPaint else paint
                    )
                    canvas.drawText(text, left, msLine.y - offset - LABEL_OFFSET, this)
                }
            }
        }
    }

    override fun getRequiredPointCount(): Int {
        return LineType.MEASURE_TARGET_LINE.get().standardPointSize
    }

    /**
     * Does nothing until all required points exist, and regenerates the config list before the
     * base class finishes the line.
     */
    override fun finishLine() {
        val line = currentLine ?: return
        if (line.keyPoints.size != getRequiredPointCount()) {
            return
        }
        createCustomConfigList(line)
        super.finishLine()
    }

    override fun resetXY(param: DrawLineParam, line: BaseLine) {
        super.resetXY(param, line)
        // Configs are regenerated only after repositioning, and only once every required point is
        // present.
        if (needsMorePoints()) {
            return
        }
        currentLine?.let { createCustomConfigList(it) }
    }

    override fun onEditFinished() {
        currentLine = MeasureTargetLine().also { line ->
            line.tag = LineType.MEASURE_TARGET_LINE.type
            line.description = LineType.MEASURE_TARGET_LINE.get().name
            line.applyDefaults()
        }
    }

    /**
     * Uses the first and last key points. The line counts as valid if any end of any segment,
     * including projected ones, lies in the clip rect.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        val startPoint = line.keyPoints.first()
        val endPoint = line.keyPoints.last()
        createCustomConfigList(line)
        buildMeasureLines(startPoint, endPoint, line.customConfigs).forEach {
            // 该线有一个点在视图区域内则判定为有效
            if (it.first.keyPoint1.isInClipRect(param) || it.first.keyPoint2.isInClipRect(param)) {
                return true
            }
        }
        return false
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        // A minimum-X point stops everything after the base drawing. Handles are still drawn in
        // edit mode before the point count is checked.
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        if (needsMorePoints()) {
            return
        }
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        drawMeasureLines(canvas, param)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = MeasureTargetLine()
        }

        val line = currentLine!!
        line.name = DrawLineUtils.buildParamKey(param)

        line.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint() || needsMorePoints()) {
            return Float.MAX_VALUE
        }
        val line = currentLine ?: return Float.MAX_VALUE
        val startPoint = line.keyPoints[0]
        val endPoint = line.keyPoints[1]
        val xCoordinate = param.motionEvent.x
        val yCoordinate = param.motionEvent.y
        var distance = Float.MAX_VALUE

        // Hit-testing uses the distance from the touch point to the nearest segment, so a touch
        // near a projected line also selects the line.
        createCustomConfigList(line)
        // 计算每条线段到点击坐标的距离，并取最小距离
        buildMeasureLines(startPoint, endPoint, line.customConfigs).forEach { (msLine, _) ->
            msLine.apply {
                val dist =
                    DrawLineCalculateUtil.distanceToSegment(
                        xCoordinate,
                        yCoordinate,
                        keyPoint1,
                        keyPoint2
                    )
                if (dist < distance) {
                    distance = dist
                }
            }
        }

        return distance
    }

}
