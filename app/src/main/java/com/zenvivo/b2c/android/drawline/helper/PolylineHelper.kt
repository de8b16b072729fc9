/*
 * Lets the user draw and pick an open polyline with any number of key points. Each added or moved
 * point calls rebuildSegments, which refills segments with one pair per run of consecutive key
 * points; calculateOffset rebuilds them again and returns the touch's shortest distance to any
 * pair. onDrawFinished draws nothing while hasMinXPoint is true, and otherwise strokes one path
 * through all points, clipped to param.clipRect. onEditFinished swaps in a fresh, defaulted
 * PolyLine, while prepareParam only creates one when none exists.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.PolyLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.sqrt

class PolylineHelper : DrawLineHelper() {

    /**
     * Pairs of consecutive key points of currentLine, cleared and refilled on each rebuild; n
     * points give n - 1 pairs, and fewer than two points give none.
     */
    val segments = mutableListOf<MutableList<KeyPoint>>()

    /**
     * Int.MAX_VALUE means no fixed point count limits this shape.
     */
    override fun getRequiredPointCount(): Int = Int.MAX_VALUE

    override fun addPoint(param: DrawLineParam) {
        super.addPoint(param)
        // Rebuilt after every added point so segments match the new point list.
        rebuildSegments()
    }

    override fun onEditFinished() {
        currentLine = PolyLine().apply {
            tag = LineType.POLYLINE.type
            // Replaces the edited line with a new empty PolyLine, so later points go to a new line
            // and not to the finished one.
            description = LineType.POLYLINE.get().name
            applyDefaults()
        }
    }

    override fun onMove(param: DrawLineParam) {
        super.onMove(param)
        // A moved point changes the ends of its neighbouring segments, so the whole list is
        // rebuilt.
        rebuildSegments()
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        // Because let is inline, this return leaves onDrawFinished itself, so nothing is drawn
        // while hasMinXPoint is true.
        currentLine?.let { line ->
            if (hasMinXPoint()) return
            if (isEditingLine()) {
                // In edit mode the base onDraw runs first, so the polyline is painted over
                // whatever it draws.
                onDraw(canvas, param)
            }
            drawPolyline(canvas, param, line)
        }
    }

    private fun rebuildSegments() {
        currentLine?.let { line ->
            segments.clear()
            for ((i, _) in line.keyPoints.withIndex()) {
                if (i == line.keyPoints.size - 1) break
                segments.add(mutableListOf(line.keyPoints[i], line.keyPoints[i + 1]))
            }
        }
    }

    private fun drawPolyline(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        // A path needs at least two points to show a line.
        if (line.keyPoints.size < 2) return
        resetXY(param, line)
        val strokePaint = getStrokePaint(line)
        val path = Path()
        // The first point starts the path and each later one adds a straight segment; the path is
        // never closed, so the last point does not join back to the first.
        for (i in line.keyPoints.withIndex()) {
            if (i.index == 0) {
                path.moveTo(i.value.pointX, i.value.pointY)
            } else {
                path.lineTo(i.value.pointX, i.value.pointY)
            }
        }
        // save and restore bracket the clip, so clipping to param.clipRect does not carry into
        // later drawing on the same canvas.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        canvas.drawPath(path, strokePaint)
        if (isEditingLine()) {
            // While editing, the same path is stroked a second time with the border paint.
            canvas.drawPath(path, getBorderPaint(line))
        }
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // An existing line is kept with its collected points; only name and anchorPoint are
        // refreshed on each call.
        if (currentLine == null) {
            currentLine = PolyLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE is returned as the distance when hasMinXPoint is true, the same value
        // the loop leaves when there are no segments.
        if (hasMinXPoint()) return Float.MAX_VALUE

        // Rebuilt here so distances are measured against the current key points.
        rebuildSegments()
        var minDistance = Float.MAX_VALUE
        val touchX = param.motionEvent.x
        val touchY = param.motionEvent.y

        for (segment in segments) {
            val startX = segment[0].pointX
            val startY = segment[0].pointY
            val endX = segment[1].pointX
            val endY = segment[1].pointY

            // 向量 AB = B - A
            val abX = endX - startX
            val abY = endY - startY

            // 向量 AP = P - A
            val apX = touchX - startX
            val apY = touchY - startY

            // 计算投影参数 t = (AP · AB) / (AB · AB)
            val abDotAp = abX * apX + abY * apY
            val abDotAb = abX * abX + abY * abY
            val t: Float

            // 处理投影在线段外的情况
            val distance: Float
            // For A(0,0), B(10,0) and touch (5,3): AB·AP = 50, AB·AB = 100, t = 0.5, projection
            // (5,0), distance 3. For touch (-4,3), AB·AP = -40, so the distance to A, 5, is used.
            // A zero-length segment gives AB·AP = 0 and takes the first branch, so no division by
            // zero occurs.
            when {
                abDotAp <= 0 -> {
                    // 最近点是起点 A
                    distance = sqrt((touchX - startX) * (touchX - startX) +
                            (touchY - startY) * (touchY - startY))
                }

                abDotAp >= abDotAb -> {
                    // 最近点是终点 B
                    distance = sqrt((touchX - endX) * (touchX - endX) +
                            (touchY - endY) * (touchY - endY))
                }

                else -> {
                    // 投影在线段内部，计算垂直距离
                    t = abDotAp / abDotAb
                    val projX = startX + t * abX
                    val projY = startY + t * abY
                    distance = sqrt((touchX - projX) * (touchX - projX) +
                            (touchY - projY) * (touchY - projY))
                }
            }

            // Keeps the smallest distance over all segments.
            if (distance < minDistance) {
                minDistance = distance
            }
        }

        return minDistance
    }
}
