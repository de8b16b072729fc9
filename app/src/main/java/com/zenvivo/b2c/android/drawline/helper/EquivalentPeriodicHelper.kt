/*
 * Draws evenly spaced vertical lines across a chart from two anchor key points: the first anchor
 * is the origin, and the horizontal gap between the two anchors is repeated across the plot.
 * collectVisibleLines rebuilds the list of visible lines and, in the same order, the equalLabel
 * numbers that drawLines prints beside each line, so the labels are only valid right after that
 * call. onDrawFinished clips the canvas and draws the set. isLineValid and calculateOffset reuse
 * the same collection to judge validity and touch distance, while prepareParam and onEditFinished
 * create or replace currentLine.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.EquivalentPeriodicLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.VerticalLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.abs

class EquivalentPeriodicHelper : DrawLineHelper() {

    /**
     * Labels from the latest collectVisibleLines call, index-aligned with the list it returned;
     * each value is the step number times the data-index gap between the two anchors.
     */
    private val equalLabel = mutableListOf<Int>()

    /**
     * 根据关键点的横坐标计算其对应的数据索引
     *
     * @param param DrawLineParam
     * @param keyPoint KeyPoint
     * @return Int
     */
    private fun calcPointIndex(param: DrawLineParam, keyPoint: KeyPoint): Int {
        // Converts the pixel x into an axis slot within the clip width and adds param.status, then
        // shifts the result by the price count: one price gives no shift, and 100 prices subtract
        // 98. Callers only compare or subtract two results made from the same param, so the shift
        // cancels out.
        var index = param.status + DrawLineCalculateUtil.getAxisIndex(
            param.lineWidths!!,
            keyPoint.pointX,
            param.clipRect.left,
            param.clipRect.right - param.clipRect.left
        )
        index = if (param.prices!!.size == 1) {
            index - param.prices!!.size + 1
        } else {
            index - param.prices!!.size + 2
        }
        return index
    }

    /**
     * Builds a line at baseX plus the offset that spans the full clip height; it is used both for
     * drawing and for measuring touch distance.
     */
    private fun createVerticalLine(param: DrawLineParam, internalX: Float, baseX: Float): BaseLine {

        val x = baseX + internalX

        val top = KeyPoint(x, param.clipRect.top.toFloat())
        val bottom = KeyPoint(x, param.clipRect.bottom.toFloat())

        val line = VerticalLine().apply {
            keyPoints = mutableListOf(top, bottom)
        }
        return line
    }

    /**
     * Returns the label stored for the line at this position, or an empty string for a negative
     * index.
     */
    private fun labelAt(index: Int) =
        if (index <= equalLabel.size && index >= 0) equalLabel[index]
            .toString() else ""


    private fun drawLines(
        canvas: Canvas,
        param: DrawLineParam,
        line: BaseLine
    ) {
        // A line without its full set of anchor points is skipped rather than indexing points that
        // are not there.
        if (line.keyPoints.size != getRequiredPointCount()) {
            return
        }
        resetXY(param, line)

        val verticalPoints = collectVisibleLines(param, line)
        if (verticalPoints.isEmpty()) {
            return
        }

        val base0 = line.keyPoints[0]
        val base1 = line.keyPoints[1]

        val textPaint = getTextPaint()
        verticalPoints.forEachIndexed { index, line1 ->
            val verticalBase0 = line1.keyPoints[0]
            val verticalBase1 = line1.keyPoints[1]

            val path = Path().apply {
                moveTo(verticalBase0.pointX, verticalBase0.pointY)
                lineTo(verticalBase1.pointX, verticalBase1.pointY)
            }

            // Among the repeated lines, only those lying exactly on one of the two anchors get the
            // editing border.
            val needDrawBorder = verticalBase0.pointX == base0.pointX ||
                    verticalBase0.pointX == base1.pointX

            val pathPaint = getStrokePaint(line)
            canvas.drawPath(path, pathPaint)

            if (isEditingLine() && needDrawBorder) {
                canvas.drawPath(path, getBorderPaint(line))
            }

            // 绘制文字
            canvas.drawText(
                labelAt(index),
                verticalBase0.pointX + pathPaint.strokeWidth,
                param.clipRect.top + 35f,
                textPaint
            )
        }
    }

    /**
     * 收集符合条件的分割线
     *
     * @param param DrawLineParam
     * @param line BaseLine
     * @return MutableList<BaseLine>
     */
    private fun collectVisibleLines(
        param: DrawLineParam,
        line: BaseLine
    ): MutableList<BaseLine> {
        // Clearing first keeps the labels in step with the list this call returns, including the
        // early empty returns.
        equalLabel.clear()
        if (line.keyPoints.size != getRequiredPointCount()) {
            return mutableListOf()
        }
        val list = mutableListOf<BaseLine>()

        val base0 = line.keyPoints[0]
        val base1 = line.keyPoints[1]
        if (hasInvalidX(base0, base1)) return mutableListOf()

        val index0 = calcPointIndex(param, base0)
        val index1 = calcPointIndex(param, base1)

        // 用于计算label索引
        val flagLength = Math.abs(index1 - index0)

        val flag = index0 < index1
        // 间距
        val pointX = base1.pointX - base0.pointX

        // Steps outward from the first anchor by whole multiples of the spacing. With base0 at x
        // 100 and base1 at x 150 on data indices 10 and 15, lines fall at 100, 150, 200 and so on,
        // labelled 0, 5, 10, until one passes the edge in the direction of travel.
        for (index in 0..Int.MAX_VALUE) {
            // 偏移量
            val xAxisValue = index * pointX
            val verticalLine = createVerticalLine(param, xAxisValue, base0.pointX)
            val verticalBase0 = verticalLine.keyPoints[0]

            // Without lineWidths no edge can be tested, so whatever has been gathered so far is
            // returned.
            val lineWidths = param.lineWidths ?: return list

            // 是否超出左右边界
            val isLeft = verticalBase0.pointX <= 0
            // The left edge is x 0 rather than the clip rect, and the right edge is the last entry
            // of lineWidths; a step outside them is skipped but still counts toward later offsets
            // and labels.
            val isRight = verticalBase0.pointX > lineWidths.last()

            if (isLeft.not() && isRight.not()) {
                list.add(verticalLine)
                val indexOffset = index * flagLength
                equalLabel.add(indexOffset)
            }

            // 两根分割线重叠，不需要继续
            if (flagLength == 0) {
                return list
            }
            // Stops once a line passes the edge the sequence is moving toward; a line beyond the
            // opposite edge only skips that step.
            if ((flag && isRight) || (!flag && isLeft)) {
                break
            }
        }

        return list
    }

    // 横坐标为 0 或极值时视为无效
    private fun hasInvalidX(base0: KeyPoint, base1: KeyPoint): Boolean {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one; an anchor at
        // any of these three values produces no lines.
        val invalid0 = base0.pointX == 0f || base0.pointX == Float.MIN_VALUE ||
                base0.pointX == Float.MAX_VALUE
        val invalid1 = base1.pointX == 0f || base1.pointX == Float.MIN_VALUE ||
                base1.pointX == Float.MAX_VALUE
        return invalid0 || invalid1
    }


    override fun getRequiredPointCount() = LineType.EQUIVALENT_PERIODIC_LINE.get().standardPointSize
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // The line is valid when at least one collected line lies at least one pixel inside the
        // clip rect horizontally; this call also refills equalLabel.
        return collectVisibleLines(param, line).any {
            it.keyPoints[0].pointX <= param.clipRect.right - 1 &&
                    param.clipRect.left + 1 <= it.keyPoints[0].pointX
        }
    }

    override fun onEditFinished() {
        // Replaces the finished line with a fresh one that carries this type's tag, name and
        // default style.
        currentLine = EquivalentPeriodicLine().apply {
            tag = LineType.EQUIVALENT_PERIODIC_LINE.type
            description =
                LineType.EQUIVALENT_PERIODIC_LINE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        // The base pass runs first; nothing more is drawn when there is no line or hasMinXPoint
        // returns true.
        super.onDrawFinished(canvas, param)
        val currentLine = currentLine ?: return
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        // The clip hides line parts and labels outside the plot area, and the save and restore
        // pair keeps that clip from affecting later drawing.
        canvas.save()
        canvas.clipRect(
            param.clipRect.left, param.clipRect.top,
            param.clipRect.right, param.clipRect.bottom
        )

        drawLines(canvas, param, currentLine)

        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // Creates the line only when missing, then ties it to the current param through a key name
        // and a new anchor point.
        if (currentLine == null) {
            currentLine = EquivalentPeriodicLine()
        }
        currentLine?.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /**
     * Returns the smallest horizontal distance from the touch x to any visible line, or
     * Float.MAX_VALUE when there is no line, no visible line or hasMinXPoint is true. For example,
     * a touch at 160 with lines at 100 and 150 gives 10.
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) {
            return Float.MAX_VALUE
        }

        var distance = Float.MAX_VALUE
        currentLine?.let {
            val x = param.motionEvent.x
            val verticalLine = collectVisibleLines(param, it)
            verticalLine.forEach { verLine ->
                distance = abs(x - verLine.keyPoints[0].pointX).coerceAtMost(distance)
            }
        }
        return distance
    }
}
