/*
 * Draws vertical lines on a chart at Fibonacci multiples of the horizontal gap between two anchor
 * key points, measured from the first anchor. collectVisibleLines recomputes the visible lines
 * and, in matching order, the fibonacciLabel values that drawLines writes next to each line, so it
 * must run just before the labels are read. onDrawFinished clips the canvas and draws the set.
 * isLineValid and calculateOffset reuse the same collection for validity and touch distance, while
 * prepareParam and onEditFinished create or replace currentLine.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.FibonacciLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.VerticalLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.abs

class FibonacciPeriodHelper : DrawLineHelper() {

    /**
     * Fibonacci multipliers of the lines from the latest collectVisibleLines call, index-aligned
     * with the list it returned.
     */
    private val fibonacciLabel = mutableListOf<Int>()

    /**
     * 根据关键点的横坐标计算其对应的数据索引
     *
     * @param param DrawLineParam
     * @param keyPoint KeyPoint
     * @return Int
     */
    private fun calcPointIndex(param: DrawLineParam, keyPoint: KeyPoint): Int {
        // Converts the pixel x into an axis slot plus param.status, then subtracts a price-count
        // shift. Only the difference and order of two results are used, so the shift cancels out.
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
     * Builds a line at baseX plus the offset that spans the full clip height; it is used for
     * drawing and for touch distance.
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
     * 斐波那契算法
     *
     * @param index Int
     * @return Int
     */
    private fun fibonacci(index: Int) :Int{
        // Uses the plain recursive definition: 0 gives 0 and 1 gives 1, so indices 0 through 6
        // give 0, 1, 1, 2, 3, 5, 8.
        return when (index == 0) {
            true -> 0
            false -> {
                when (index == 1) {
                    true -> 1
                    false -> {
                        fibonacci(index - 1) + fibonacci(index - 2)
                    }
                }

            }
        }
    }

    /**
     * Returns the stored multiplier for the line at this position, or an empty string for a
     * negative index.
     */
    private fun labelAt(index: Int) = if (index <= fibonacciLabel.size && index >= 0) fibonacciLabel[index].toString() else ""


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
        if (verticalPoints.isEmpty()) return

        val base0 = line.keyPoints[0]
        val base1 = line.keyPoints[1]

        val textPaint = getTextPaint()
        verticalPoints.forEachIndexed { index, it ->
            val verticalBase0 = it.keyPoints[0]
            val verticalBase1 = it.keyPoints[1]

            val path = Path().apply {
                moveTo(verticalBase0.pointX, verticalBase0.pointY)
                lineTo(verticalBase1.pointX, verticalBase1.pointY)
            }

            // Only the lines lying exactly on one of the two anchors get the editing border.
            val needDrawBorder =
                verticalBase0.pointX == base0.pointX || verticalBase0.pointX == base1.pointX

            val pathPaint = getStrokePaint(line)
            canvas.drawPath(path, pathPaint)

            if (isEditingLine() && needDrawBorder) {
                canvas.drawPath(path, getBorderPaint(line))
            }

            // Each label is drawn just right of its line's stroke, 35 pixels below the clip top.
            canvas.drawText(labelAt(index), verticalBase0.pointX + pathPaint.strokeWidth, param.clipRect.top + 35f, textPaint)
        }

    }

    /**
     * 收集符合条件的线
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
        fibonacciLabel.clear()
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

        // Steps 1 and 2 both give multiplier 1, so two lines labelled 1 land on the second anchor.
        // With base0 at x 100 and a spacing of 20, lines fall at 100, 120, 120, 140, 160, 200 and
        // so on until one passes the edge in the direction of travel.
        for (index in 0..Int.MAX_VALUE) {

            val fibonacciIndex = fibonacci(index)
            // 偏移量
            val xAxisValue = fibonacciIndex * pointX
            val verticalLine = createVerticalLine(param, xAxisValue, base0.pointX)
            val verticalBase0 = verticalLine.keyPoints[0]

            // Without lineWidths no edge can be tested, so whatever has been gathered so far is
            // returned.
            val lineWidths = param.lineWidths ?: return list

            // 是否超出左右边界
            val isLeft = verticalBase0.pointX <= 0
            // The left edge is x 0 and the right edge is the last entry of lineWidths; a step
            // outside them is skipped but still advances the sequence.
            val isRight = verticalBase0.pointX > lineWidths.last()

            if (isLeft.not() && isRight.not()) {
                list.add(verticalLine)
                fibonacciLabel.add(fibonacciIndex)
            }

            // 两根线重叠，不需要继续
            if (flagLength == 0) {
                return list
            }
            // Stops once a line passes the edge the sequence is moving toward; a line beyond the
            // opposite edge only skips that step.
            if ((flag && isRight) || (!flag && isLeft)) break
        }

        return list
    }

    // 横坐标为 0 或极值时视为无效
    private fun hasInvalidX(base0: KeyPoint, base1: KeyPoint): Boolean {
        // Float.MIN_VALUE is the smallest positive float; an anchor at any of these three values
        // produces no lines.
        val invalid0 = base0.pointX == 0f || base0.pointX == Float.MIN_VALUE ||
                base0.pointX == Float.MAX_VALUE
        val invalid1 = base1.pointX == 0f || base1.pointX == Float.MIN_VALUE ||
                base1.pointX == Float.MAX_VALUE
        return invalid0 || invalid1
    }

    override fun getRequiredPointCount() = LineType.FIBONACCI_PERIOD.get().standardPointSize

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // The range is inclusive, so a line exactly one pixel inside either clip edge still
        // counts; this call also refills fibonacciLabel.
        return collectVisibleLines(param, line).any {
            it.keyPoints[0].pointX in (param.clipRect.left + 1f).rangeTo(
                param.clipRect.right - 1f
            )
        }
    }

    override fun onEditFinished() {
        // Replaces the finished line with a fresh one that carries this type's tag, name and
        // default style.
        currentLine = FibonacciLine().apply {
            tag = LineType.FIBONACCI_PERIOD.type
            description =
                LineType.FIBONACCI_PERIOD.get().name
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
        // pair keeps it from affecting later drawing.
        canvas.save()
        canvas.clipRect(
            param.clipRect.left, param.clipRect.top,
            param.clipRect.right, param.clipRect.bottom
        )

        drawLines(canvas, param, currentLine)

        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // Creates the line only when missing, then re-keys it to the current param and gives it a
        // new anchor point.
        if (currentLine == null) {
            currentLine = FibonacciLine()
        }
        currentLine?.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /**
     * Returns the smallest horizontal distance from the touch x to any visible line, or
     * Float.MAX_VALUE when there is none or hasMinXPoint is true. For example, a touch at 125 with
     * lines at 120 and 140 gives 5.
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
