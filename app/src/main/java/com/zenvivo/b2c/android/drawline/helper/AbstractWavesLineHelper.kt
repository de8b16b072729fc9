/*
 * Draws a wave line from two points the user places, projecting the remaining points from them.
 * When addPoint brings the line to exactly two points, extendPoints creates points 3 up to
 * getRequiredPointCount() with computeXCoord and computeYCoord, registers each through addKeyPoint
 * and then caches the line. Dragging the second point makes moveLastPoint recompute every
 * projected point the same way. onDrawFinished strokes a polyline through all key points and
 * labels each one with its value. calculateOffset rebuilds the segments list from consecutive
 * point pairs and returns the touch's distance to the nearest one.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

abstract class AbstractWavesLineHelper : DrawLineHelper() {

    /** 每个线段的两点组成的线 */
    private val segments = mutableListOf<List<KeyPoint>>()

    /**
     * 创建每个曲线线段
     */
    @Suppress("NestedBlockDepth")
    private fun buildSegments() {
        // Segments are cleared and rebuilt from the current points on each call, so n points give
        // n-1 pairs and 0 or 1 points give none; with no current line the previous list is left as
        // it was.
        val currentLine = this.currentLine
        if (currentLine != null) {
            segments.clear()
            currentLine.keyPoints?.let {
                for (i in it.indices) {
                    // The last index has no successor, so the loop stops there; for example, 5
                    // points yield the pairs (0,1), (1,2), (2,3) and (3,4).
                    if (i == it.size - 1) {
                        break
                    }
                    segments.add(mutableListOf(it[i], it[i + 1]))
                }
            }
        }
    }

    @Suppress("NestedBlockDepth")
    private fun drawWavePath(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        val keyPoints = line.keyPoints
        DrawLineFormatRepository.initDecimalFormat(param)

        // A single point gets only a label placed below it, and an empty line draws nothing; the
        // neighbour lookups further down rely on this guard, which ensures at least two points.
        if (keyPoints.size < 2) {
            if (keyPoints.size == 1) {
                drawPointLabel(
                    canvas = canvas,
                    point = keyPoints[0],
                    topOf = false
                )
            }
            return
        }

        // Coordinates are read only after resetXY(param, line) has run, so the path and labels use
        // the pointX/pointY values it leaves.
        resetXY(param, line)

        val systemPaint = getStrokePaint(line)
        val systemPath = Path()
        keyPoints.forEachIndexed { idx, keyPoint ->
            if (idx == 0) {
                systemPath.moveTo(keyPoint.pointX, keyPoint.pointY)
                // The first point has no predecessor, so it is compared with the next point: its
                // label goes above when it sits higher on screen (smaller y) than its neighbour,
                // otherwise below.
                drawPointLabel(
                    canvas = canvas,
                    point = keyPoint,
                    topOf = keyPoint.pointY < keyPoints[idx + 1].pointY
                )
            } else {
                systemPath.lineTo(keyPoint.pointX, keyPoint.pointY)
                drawPointLabel(
                    canvas = canvas,
                    point = keyPoint,
                    topOf = keyPoint.pointY < keyPoints[idx - 1].pointY
                )
            }
        }
        // Only the stroke is clipped to param.clipRect; the labels were drawn before save() and
        // are not clipped.
        canvas.save()

        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        canvas.drawPath(systemPath, systemPaint)
        // While editing, the same path is stroked a second time with the border paint, on top of
        // the normal stroke.
        if (isEditingLine()) {
            val borderPaint = getBorderPaint(line)
            canvas.drawPath(systemPath, borderPaint)
        }
        canvas.restore()
    }

    /**
     * The text is yData in the repository's decimal format, or an empty string when there is none,
     * centred on pointX. Above: pointY 100, descent 5 → baseline 100-5-8 = 87. Below: ascent -20 →
     * 100+8+20 = 128.
     */
    private fun drawPointLabel(canvas: Canvas, point: KeyPoint, topOf: Boolean) {
        val text = DrawLineFormatRepository.getDecimalFormat()?.format(point.yData) ?: ""
        val textPaint = getTextPaint()
        val textWidth = textPaint.measureText(text)
        val y = if (topOf) {
            point.pointY - textPaint.descent() - TEXT_OFFSET
        } else {
            point.pointY + TEXT_OFFSET - textPaint.ascent()
        }
        val x = point.pointX - textWidth / 2
        canvas.drawText(text, x, y, textPaint)
    }

    /**
     * 延展所有点
     */
    @Suppress("NestedBlockDepth")
    private fun extendPoints(param: DrawLineParam) {
        // Needs keyPoints[0] and [1]. A null param.lineWidths triggers a return that exits
        // extendPoints entirely, so any remaining points and cacheLine are skipped.
        currentLine?.let { line ->
            val key = DrawLineUtils.buildParamKey(param)
            val stockCode = DrawLineProxyManager.basicProxy.buildKey(
                param.stock.code,
                param.stock.market
            )
            val firstPoint = line.keyPoints[0]
            val secondPoint = line.keyPoints[1]
            // Numbering starts at 3 because points 1 and 2 already exist; if the required count is
            // below 3 the range is empty and only cacheLine runs.
            for (count in 3..getRequiredPointCount()) {
                DrawLineCache.setDirty(key, stockCode, false)
                // 创建新的关键点对象
                val newPoint = KeyPoint()
                newPoint.pointX = computeXCoord(count, firstPoint, secondPoint)
                newPoint.pointY = computeYCoord(count, firstPoint, secondPoint)
                addKeyPoint(
                    pos = DrawLineCalculateUtil.getOffsetAxisIndex(
                        mAnimateStartX = param.status,
                        xAxis = param.lineWidths ?: return,
                        eventX = newPoint.pointX,
                        left = param.clipRect.left,
                        viewWidth = param.clipRect.width()
                    ),
                    point = newPoint,
                    param = param
                )
                line.keyPoints.add(newPoint)
            }
            cacheLine(param, line)
        }
    }

    /**
     * Extends the first two points at equal spacing, x_n = x2 + (n-2)(x2-x1); with x1=100 and
     * x2=120, n=3 gives 240-100 = 140 and n=4 gives 360-200 = 160.
     */
    private fun computeXCoord(number: Int, keyPoint1: KeyPoint, keyPoint2: KeyPoint) =
        keyPoint2.pointX * (number - 1) - keyPoint1.pointX * (number - 2)

    /**
     * 按前两点的高度差计算第 number 个点的 y 值
     */
    private fun computeYCoord(number: Int, keyPoint1: KeyPoint, keyPoint2: KeyPoint): Float {
        // Each y is y2 plus (y2-y1) times a multiplier chosen by index. With y1=200 and y2=100,
        // the difference is -100, so n=3 gives 100+61.8 = 161.8 and n=4 gives 0.
        return when (number) {
            // y值 = Y2 - (Y2-Y1)*0.618
            3 -> {
                keyPoint2.pointY - (keyPoint2.pointY - keyPoint1.pointY) * 0.618f
            }
            // y值 = Y2 + (Y2-Y1)
            4, 7 -> {
                keyPoint2.pointY + (keyPoint2.pointY - keyPoint1.pointY)
            }
            // y值 = Y2 + (Y2-Y1)*0.618152
            5 -> {
                keyPoint2.pointY + (keyPoint2.pointY - keyPoint1.pointY) * 0.618152f
            }
            // y值 = Y2 + (Y2-Y1)*1.6180761
            6 -> {
                keyPoint2.pointY + (keyPoint2.pointY - keyPoint1.pointY) * 1.6180761f
            }
            // y值 = Y2 + (Y2-Y1)*1.381971
            8 -> {
                keyPoint2.pointY + (keyPoint2.pointY - keyPoint1.pointY) * 1.381971f
            }
            // y值 = Y2 + (Y2-Y1)*1.236058
            9 -> {
                keyPoint2.pointY + (keyPoint2.pointY - keyPoint1.pointY) * 1.236058f
            }
            else -> {
                // Indices outside 3..9 have no multiplier and get Float.MAX_VALUE.
                Float.MAX_VALUE
            }
        }
    }

    override fun moveLastPoint(param: DrawLineParam) {
        super.moveLastPoint(param)
        val currentLine = this.currentLine ?: return
        val lastPoint = this.lastPoint ?: return
        // Only a drag of the second point re-projects the others; indexOf returns -1 when
        // lastPoint is not in the list, which also exits.
        if (currentLine.keyPoints.indexOf(lastPoint) != 1) {
            return
        }
        val keyPoint0 = currentLine.keyPoints[0]
        val keyPoint1 = currentLine.keyPoints[1]
        for (i in 2 until currentLine.keyPoints.size) {
            val newPoint = currentLine.keyPoints[i]
            // keyPoints[i] was created with count i+1 in extendPoints, so passing i+1 reproduces
            // that same numbering.
            newPoint.pointX = computeXCoord(i + 1, keyPoint0, keyPoint1)
            newPoint.pointY = computeYCoord(i + 1, keyPoint0, keyPoint1)
            addKeyPoint(
                pos = DrawLineCalculateUtil.getOffsetAxisIndex(
                    mAnimateStartX = param.status,
                    xAxis = param.lineWidths ?: return,
                    eventX = newPoint.pointX,
                    left = param.clipRect.left,
                    viewWidth = param.clipRect.width()
                ),
                point = newPoint,
                param = param
            )
        }
    }

    override fun addPoint(param: DrawLineParam) {
        val currentLine = this.currentLine ?: return
        super.addPoint(param)
        // Checked after super.addPoint, so projection runs only on the call that brings the count
        // to exactly two.
        if (currentLine.keyPoints.size == 2) {
            extendPoints(param)
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        val currentLine = this.currentLine ?: return
        if (hasMinXPoint()) {
            return
        }
        // onDraw runs before drawWavePath, so the wave and its labels are painted over whatever
        // onDraw draws.
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        drawWavePath(canvas, param, currentLine)
    }

    /**
     * 获取手指当前位置距当前曲线线段的最小距离
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE serves as the "no distance" result for lines that cannot be hit yet.
        if (hasMinXPoint() || needsMorePoints()) {
            return Float.MAX_VALUE
        }
        DrawLineFormatRepository.initDecimalFormat(param)
        buildSegments()

        var minOffset = Float.MAX_VALUE
        val motionEventX = param.motionEvent.x
        val motionEventY = param.motionEvent.y
        // Keeps the smallest segment distance; with no segments the result stays Float.MAX_VALUE.
        segments.forEach {
            val distance = DrawLineCalculateUtil.distanceToSegment(
                motionEventX,
                motionEventY,
                p1 = it[0],
                p2 = it[1]
            )
            minOffset = if (distance < minOffset) {
                distance
            } else {
                minOffset
            }
        }
        return minOffset
    }

    companion object {
        private const val MIN_POINT_COUNT = 1
        /**
         * Pixel gap between a point and its value label, used by drawPointLabel.
         */
        private const val TEXT_OFFSET = 8
    }
}
