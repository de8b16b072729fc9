/*
 * Draws and hit-tests a tuning-fork line from three key points. It has a central line from the
 * first point through the midpoint of the second and third, a pair of edge lines for each scale in
 * the line's customConfigs, and a base segment across the prongs. collectSegments rebuilds the
 * shared segments list and baseSegment from scratch on each call, and isLineValid, calculateOffset
 * and drawSegments each run it before reading them. With exactly two points, onDrawFinished shows
 * a dashed guide instead.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.TuningForkLine
import com.zenvivo.b2c.android.drawline.data.line.extendPoint
import com.zenvivo.b2c.android.drawline.data.line.nearestEquation
import com.zenvivo.b2c.android.drawline.data.line.toPath
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.isPairVisible
import kotlin.math.abs
import kotlin.math.min

class TuningForkHelper : RayHelper() {

    /**
     * Visible segments from the latest collectSegments call: edge lines first, then the central
     * line; cleared by reset.
     */
    private val segments = mutableListOf<Pair<KeyPoint, KeyPoint>>()
    /**
     * Segment across the prongs, set by buildEdgePairs for the largest scale or by collectSegments
     * as the second-to-third key point span.
     */
    private var baseSegment: Pair<KeyPoint, KeyPoint>? = null

    override fun getRequiredPointCount(): Int {
        return LineType.TUNING_FORK_LINE.get().standardPointSize
    }

    override fun resetXY(param: DrawLineParam, line: BaseLine) {
        super.resetXY(param, line)
        if (needsMorePoints()) return

        val currentLine = currentLine ?: return
        createCustomConfigList(currentLine)
    }

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        createCustomConfigList(line)
        collectSegments(line, param)
        // baseSegment is not checked, so a line is valid only when an edge or central line is
        // visible.
        return segments.any { it.isPairVisible(param) }
    }

    /**
     * Swaps in a fresh TuningForkLine with the fork tag, name and defaults for the next drawing.
     */
    override fun onEditFinished() {
        val line = TuningForkLine()
        line.tag = LineType.TUNING_FORK_LINE.type
        line.description = LineType.TUNING_FORK_LINE.get().name
        line.applyDefaults()
        currentLine = (line)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        val line = currentLine ?: return
        currentLine ?: return
        resetXY(param, line)
        line.setInvalid(false)

        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        // Configs are rebuilt before drawing because drawSegments derives the edge lines from
        // them.
        createCustomConfigList(line)

        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )

        // The dashed guide needs exactly two key points and drawSegments needs none missing, so
        // each call covers a different stage.
        drawDashedBase(canvas, param)
        drawSegments(canvas, param)

        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (TuningForkLine())
        }
        initLine(currentLine, param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE means no hit, so an unfinished line is never the nearest.
        if (hasMinXPoint() || needsMorePoints()) return Float.MAX_VALUE
        val line = currentLine ?: return Float.MAX_VALUE

        createCustomConfigList(line)
        collectSegments(line, param)

        val touchX = param.motionEvent.x
        val touchY = param.motionEvent.y

        val segmentDistance = segments.minOfOrNull { (start, end) ->
            DrawLineCalculateUtil.distanceToSegment(touchX, touchY, start, end)
        } ?: Float.MAX_VALUE

        val baseDistance = baseSegment?.let { (start, end) ->
            DrawLineCalculateUtil.distanceToSegment(touchX, touchY, start, end)
        } ?: Float.MAX_VALUE

        return min(segmentDistance, baseDistance)
    }

    override fun reverseEquation(): Boolean = true

    override fun finishLine() {
        val line = currentLine
        // With points missing nothing happens; otherwise configs are built before super.finishLine
        // runs.
        if (line != null && !needsMorePoints()) {
            createCustomConfigList(line)
            super.finishLine()
        }
    }

    private fun reset() {
        segments.clear()
        baseSegment = null
    }

    private fun drawDashedBase(canvas: Canvas, param: DrawLineParam) {
        val line = currentLine ?: return
        if (line.keyPoints.size != 2) return

        val start = line.keyPoints.first()
        val end = line.keyPoints.last()
        val equation = DrawLineCalculateUtil.createLinearEquation(start, end)
        val segment = calculateIntersection(start, end, equation, param, line)
        val path = segment.first.toPath(segment.second)
        val basePaint = getStrokePaint(line)
        // A dash of 5 units on, 5 off with phase 1 is set on the paint from getStrokePaint.
        basePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 1f)
        canvas.drawPath(path, basePaint)
        if (isEditingLine()) {
            canvas.drawPath(path, getBorderPaint(line))
        }
    }

    private fun drawSegments(canvas: Canvas, param: DrawLineParam) {
        if (needsMorePoints()) return

        val line = currentLine ?: return
        collectSegments(line, param)
        val strokePaint = getStrokePaint(line)
        val borderPaint = getBorderPaint(line)
        val firstKeyPoint = line.keyPoints.first()
        var firstPath: Path? = null

        segments.forEach { (start, end) ->
            val path = start.toPath(end)
            canvas.drawPath(path, strokePaint)
            // Exact float match: only a segment starting precisely at the first key point gets the
            // edit border, and if several match the last one wins.
            if (start.pointX == firstKeyPoint.pointX && start.pointY == firstKeyPoint.pointY) {
                firstPath = path
            }
        }

        baseSegment?.let { (start, end) ->
            val path = start.toPath(end)
            canvas.drawPath(path, strokePaint)
            if (isEditingLine()) {
                canvas.drawPath(path, borderPaint)
            }
        }
        if (firstPath != null && isEditingLine()) {
            canvas.drawPath(firstPath!!, borderPaint)
        }
    }

    private fun collectSegments(line: BaseLine, param: DrawLineParam) {
        reset()
        // Returning here leaves both holders empty, so callers see no segments and no base.
        if (needsMorePoints() || hasMinXPoint()) return

        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        val keyPoint3 = line.keyPoints[2]

        // Midpoint of the prongs, e.g. (100,200) and (300,400) give (200,300).
        val middlePoint = KeyPoint(
            keyPoint2.pointX + (keyPoint3.pointX - keyPoint2.pointX) / 2,
            keyPoint2.pointY + (keyPoint3.pointY - keyPoint2.pointY) / 2,
        )

        val baseLineEquation = DrawLineCalculateUtil.createLinearEquation(
            keyPoint1, middlePoint
        )
        val isLeftToRight = keyPoint1.pointX < middlePoint.pointX
        // The central line's c minus the c that a line with the same a and b needs to satisfy a·x
        // + b·y + c = 0 at the second key point; scaled per config, it sets how far each edge line
        // is shifted.
        val cDifference =
            baseLineEquation.c - (-baseLineEquation.a * keyPoint2.pointX - baseLineEquation.b * keyPoint2.pointY)
        // Float.MIN_VALUE is the smallest positive float, so a scale of 0 or below never counts as
        // a new maximum.
        var lastMaxScale = Float.MIN_VALUE
        // RectF keeps the values unsorted, so each rect just carries the midpoint (left, top) and
        // one prong point (right, bottom).
        val centerLeftRectF = RectF(
            middlePoint.pointX,
            middlePoint.pointY,
            keyPoint2.pointX,
            keyPoint2.pointY
        )
        val centerRightRectF =
            RectF(
                middlePoint.pointX,
                middlePoint.pointY,
                keyPoint3.pointX,
                keyPoint3.pointY
            )

        line.customConfigs.forEach { config ->
            val scaleFloat = config.scale.toFloatOrNull() ?: return@forEach
            // Each new maximum lets buildEdgePairs replace baseSegment; scales 0.5, 1, 0.25 set it
            // at 0.5, then 1, then leave it.
            val isMaxScale = lastMaxScale < scaleFloat
            if (isMaxScale) lastMaxScale = scaleFloat

            val tempData = TuningForkCalculateTempData(
                baseLineEquation = baseLineEquation,
                cDifference = cDifference,
                scaleFloat = scaleFloat,
                centerLeftRectF = centerLeftRectF,
                centerRightRectF = centerRightRectF,
                isLeftToRight = isLeftToRight,
                param = param,
                isMaxScale = isMaxScale
            )
            val (segment1, segment2) = buildEdgePairs(tempData, line)
            // 上下轨添加两个线段
            if (segment1.isPairVisible(param)) {
                segments.add(segment1)
            }
            if (segment2.isPairVisible(param)) {
                segments.add(segment2)
            }
        }

        // With no parsed scale, or a largest scale below 1, the base falls back to the
        // second-to-third key point span.
        if (baseSegment == null || lastMaxScale < 1f) {
            baseSegment = Pair(keyPoint2, keyPoint3)
        }

        // 中心线
        val (centralStart, centralEnd) = calculateIntersection(
            keyPoint1, middlePoint, baseLineEquation,
            param, line
        )
        if (!Pair(centralStart, centralEnd).isPairVisible(param)) {
            return
        }
        segments.add(Pair(centralStart, centralEnd))
    }

    /**
     * Builds both edge lines for one config and, when isMaxScale is set, overwrites baseSegment
     * with its prong points.
     */
    private fun buildEdgePairs(
        tempData: TuningForkCalculateTempData,
        baseLine: BaseLine
    ): Pair<Pair<KeyPoint, KeyPoint>, Pair<KeyPoint, KeyPoint>> {
        // 在中点与左右两个端点之间按比例取点
        val upperKeyPoint1 = KeyPoint(
            tempData.centerLeftRectF.left + (tempData.centerLeftRectF.right - tempData.centerLeftRectF.left) * tempData.scaleFloat,
            tempData.centerLeftRectF.top + (tempData.centerLeftRectF.bottom - tempData.centerLeftRectF.top) * tempData.scaleFloat,
        )
        // Scale 0 lands on the midpoint and 1 on the prong point; midpoint (200,300), second point
        // (100,200) and scale 0.5 give upperKeyPoint1 (150,250).
        val upperKeyPoint2 = KeyPoint(
            tempData.centerRightRectF.left + (tempData.centerRightRectF.right - tempData.centerRightRectF.left) * tempData.scaleFloat,
            tempData.centerRightRectF.top + (tempData.centerRightRectF.bottom - tempData.centerRightRectF.top) * tempData.scaleFloat,
        )

        if (tempData.isMaxScale) {
            baseSegment = Pair(upperKeyPoint1, upperKeyPoint2)
        }

        // Lines sharing the central line's a and b, with c shifted by |cDifference × scale| each
        // way, so the pair is symmetric whatever the sign.
        val endEquation1 = LinearEquation(
            tempData.baseLineEquation.a,
            tempData.baseLineEquation.b,
            tempData.baseLineEquation.c + abs(tempData.cDifference * tempData.scaleFloat)
        )
        val endEquation2 = LinearEquation(
            tempData.baseLineEquation.a,
            tempData.baseLineEquation.b,
            tempData.baseLineEquation.c - abs(tempData.cDifference * tempData.scaleFloat)
        )

        val nearestEquation1 =
            upperKeyPoint1.nearestEquation(endEquation1, endEquation2)
        val nearestEquation2 =
            upperKeyPoint2.nearestEquation(endEquation1, endEquation2)

        // Each edge starts at its prong point, heads along the line chosen by nearestEquation
        // toward extendPoint with isLeftToRight, and calculateIntersection yields the drawn
        // segment.
        val segment1 = calculateIntersection(
            upperKeyPoint1, upperKeyPoint1.extendPoint(
                nearestEquation1, tempData.isLeftToRight
            ),
            nearestEquation1, tempData.param, baseLine
        )
        val segment2 = calculateIntersection(
            upperKeyPoint2, upperKeyPoint2.extendPoint(
                nearestEquation2, tempData.isLeftToRight
            ),
            nearestEquation2, tempData.param, baseLine
        )

        return Pair(segment1, segment2)
    }
}
