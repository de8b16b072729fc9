/*
 * Draws and hit-tests an ellipse spanned by two key points. resetXY turns the two points into a
 * normalized rectangle stored in bounds, which the drawing methods and calculateOffset read; until
 * it has run with enough points, nothing is drawn. calculateOffset reports the smaller of two
 * results. One is a band test around the ellipse outline, 17 on either side; the other is the
 * distance to the nearest side of the bounding rectangle.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.EllipticLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.max
import kotlin.math.min

class EllipticHelper : DrawLineHelper() {
    /**
     * Null until resetXY has seen both points; drawing is skipped while it is null.
     */
    private var bounds: RectF? = null

    /**
     * Returns only 17.5 or Float.MAX_VALUE. It returns 17.5 when the line is the one being edited
     * and the touch is near one of its key points. It also returns 17.5 when the touch lies
     * between the ellipse grown by 17 and the ellipse shrunk by 17. Example for bounds
     * (100,100,300,200): a touch at (200,90) is inside the grown ellipse, whose half-height is 67,
     * and outside the shrunk one, whose half-height is 33, so it hits.
     */
    private fun getEllipseDistance(bounds: RectF, param: DrawLineParam): Float {
        val x = param.motionEvent.x.toInt()
        val y = param.motionEvent.y.toInt()

        if (DrawLineCache.mEditingLine.value == currentLine) {
            val touchedPoint = DrawLineCalculateUtil.findNearestKeyPoint(
                param.motionEvent.x,
                param.motionEvent.y,
                currentLine!!
            )
            if (touchedPoint != null) {
                return 17.5f
            }
        }
        val area = createEllipseRegion(bounds, 17)
        val subtractor = createEllipseRegion(bounds, -17)

        return if (area.contains(x, y) && !subtractor.contains(x, y)) {
            17.5f
        } else {
            Float.MAX_VALUE
        }
    }

    private fun getEdgeDistance(line: BaseLine, param: DrawLineParam): Float {
        val x = param.motionEvent.x
        val y = param.motionEvent.y
        val p1 = line.keyPoints[0] as KeyPoint
        val p2 = line.keyPoints[1] as KeyPoint
        // p3 and p4 are the other two corners of the rectangle spanned by p1 and p2, so the four
        // segments are its sides.
        val p3 = KeyPoint(x = p1.pointX, y = p2.pointY)
        val p4 = KeyPoint(x = p2.pointX, y = p1.pointY)
        // 计算到四条边的距离
        val dLine1 = DrawLineCalculateUtil.distanceToSegment(x, y, p1, p3)
        val dLine2 = DrawLineCalculateUtil.distanceToSegment(x, y, p3, p2)
        val dLine3 = DrawLineCalculateUtil.distanceToSegment(x, y, p2, p4)
        val dLine4 = DrawLineCalculateUtil.distanceToSegment(x, y, p4, p1)
        // 矩形的距离取最近的边
        return dLine1.coerceAtMost(dLine2.coerceAtMost(dLine3).coerceAtMost(dLine4))
    }

    private fun drawEllipse(canvas: Canvas) {
        val line = currentLine ?: return
        if (needsMorePoints()) return
        val bounds = bounds ?: return

        canvas.run {
            // The label paint fills first and the stroke is drawn on top, so the outline stays
            // visible over the fill.
            drawOval(bounds, getLabelPaint(line))
            drawOval(bounds, getStrokePaint(line))
        }
    }

    private fun drawBoundsRect(canvas: Canvas) {
        val line = currentLine ?: return
        if (needsMorePoints()) return
        val bounds = bounds ?: return

        canvas.run {
            drawRect(bounds, getHighlightPaint(line))
        }
    }

    /**
     * 创建一个椭圆区域
     */
    private fun createEllipseRegion(bounds: RectF, scaleValue: Int): Region {
        // A positive scaleValue grows the bounds on every side and a negative one shrinks them.
        val scaledBounds = RectF(
            bounds.left - scaleValue,
            bounds.top - scaleValue,
            bounds.right + scaleValue,
            bounds.bottom + scaleValue
        )
        val area = Path().apply {
            addOval(scaledBounds, Path.Direction.CW)
        }

        // setPath clips the oval to a rectangle region of the scaled bounds, truncated to Int,
        // giving a pixel region that contains() can test.
        return Region().apply {
            setPath(
                area,
                Region(
                    scaledBounds.left.toInt(),
                    scaledBounds.top.toInt(),
                    scaledBounds.right.toInt(),
                    scaledBounds.bottom.toInt()
                )
            )
        }
    }

    override fun getRequiredPointCount(): Int = LineType.ELLIPTIC.get().standardPointSize

    override fun resetXY(param: DrawLineParam, line: BaseLine) {
        super.resetXY(param, line)
        if (needsMorePoints()) return
        val p1 = line.keyPoints[0] as KeyPoint
        val p2 = line.keyPoints[1] as KeyPoint
        val x1 = p1.pointX
        val y1 = p1.pointY
        val x2 = p2.pointX
        val y2 = p2.pointY
        // min and max order the corners, so bounds are valid whichever way the two points were
        // placed.
        bounds = RectF(
            min(x1, x2),
            min(y1, y2),
            max(x1, x2),
            max(y1, y2)
        )
    }

    override fun onEditFinished() {
        val ellipticLine: BaseLine = EllipticLine().apply {
            tag = LineType.ELLIPTIC.type
            description = LineType.ELLIPTIC.get().name
        }
        ellipticLine.applyDefaults()
        currentLine = (ellipticLine)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        currentLine ?: return
        if (hasMinXPoint()) return

        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        canvas.run {
            save()
            clipRect(
                param.clipRect.left,
                param.clipRect.top,
                param.clipRect.right,
                param.clipRect.bottom
            )
            // 选中编辑椭圆时，绘制最外层矩形边界
            if (isEditingLine()) {
                drawBoundsRect(canvas)
            }
            // Drawn after the bounding rectangle so the ellipse sits on top of it.
            drawEllipse(canvas)
            restore()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (EllipticLine())
        }

        currentLine!!.let {
            it.name = DrawLineUtils.buildParamKey(param)
            it.anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (needsMorePoints()) return Float.MAX_VALUE
        val newLine = currentLine ?: return Float.MAX_VALUE
        // bounds is refreshed from the current points before testing. Example with bounds
        // (100,100,300,200) and a touch at (200,90): the band test gives 17.5 and the top edge is
        // 10 away, so 10 is returned.
        resetXY(param, newLine)
        val bounds = bounds ?: return Float.MAX_VALUE
        //获取椭圆上的距离
        val ellipticDistance = getEllipseDistance(bounds, param)
        //获取矩形上的距离
        val edgeDistance = getEdgeDistance(newLine, param)
        //取最小值
        return min(ellipticDistance, edgeDistance)
    }
}
