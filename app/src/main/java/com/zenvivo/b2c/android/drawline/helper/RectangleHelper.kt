/*
 * Lets the user draw and pick an axis-aligned rectangle given by two opposite corner key points.
 * onDrawFinished draws nothing while hasMinXPoint is true, and otherwise draws the rectangle
 * clipped to param.clipRect once the point count matches getRequiredPointCount. calculateOffset
 * derives the two missing corners and returns the touch's shortest distance to the four edges, so
 * a touch counts as near only at the outline, not deep inside. onEditFinished replaces the edited
 * line with a fresh defaulted RectangleLine, while prepareParam keeps an existing one.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.RectangleLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.sqrt

class RectangleHelper : DrawLineHelper() {
    override fun getRequiredPointCount(): Int = LineType.RECTANGLE.get().standardPointSize

    override fun onEditFinished() {
        currentLine = RectangleLine().apply {
            tag = LineType.RECTANGLE.type
            description = LineType.RECTANGLE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        // The return inside the inline let leaves onDrawFinished, so no rectangle is drawn while
        // hasMinXPoint is true.
        currentLine?.let { line ->
            if (hasMinXPoint()) return
            if (isEditingLine()) {
                onDraw(canvas, param)
            }
            drawRectangle(canvas, param, line)
        }
    }

    private fun drawRectangle(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        // Only indexes 0 and 1 are read, so nothing is drawn until the count is exactly the
        // required one.
        if (line.keyPoints.size != getRequiredPointCount()) return
        resetXY(param, line)
        val strokePaint = getStrokePaint(line)
        val keyPointStart = line.keyPoints[0]
        val keyPointEnd = line.keyPoints[1]
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        // min and max order the corners, so dragging from (10,6) to (0,0) draws the same
        // rectangle, left 0, top 0, right 10, bottom 6, as the reverse drag.
        canvas.drawRect(
            kotlin.math.min(keyPointStart.pointX, keyPointEnd.pointX),
            kotlin.math.min(keyPointStart.pointY, keyPointEnd.pointY),
            kotlin.math.max(keyPointStart.pointX, keyPointEnd.pointX),
            kotlin.math.max(keyPointStart.pointY, keyPointEnd.pointY),
            strokePaint
        )

        // The same bounds are drawn a second time with the label paint, on top of the stroke.
        val labelPaint = getLabelPaint(line)
        canvas.drawRect(
            kotlin.math.min(keyPointStart.pointX, keyPointEnd.pointX),
            kotlin.math.min(keyPointStart.pointY, keyPointEnd.pointY),
            kotlin.math.max(keyPointStart.pointX, keyPointEnd.pointX),
            kotlin.math.max(keyPointStart.pointY, keyPointEnd.pointY),
            labelPaint
        )
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            // Created only when missing; name and anchorPoint are refreshed on every call.
            currentLine = RectangleLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val line = currentLine ?: return Float.MAX_VALUE

        val touchX = param.motionEvent.x
        val touchY = param.motionEvent.y
        // Only two-point rectangles are measured; any other count gives Float.MAX_VALUE.
        if (line.keyPoints.size != 2) return Float.MAX_VALUE

        val tlKeyPoint = line.keyPoints[0]
        val brKeyPoint = line.keyPoints[1]
        // The other two corners combine the x of one key point with the y of the other, so the
        // four edges below are the rectangle's sides whichever way the points were dragged.
        val trKeyPoint = KeyPoint(tlKeyPoint.pointX, brKeyPoint.pointY)
        val blKeyPoint = KeyPoint(brKeyPoint.pointX, tlKeyPoint.pointY)

        // Uses the same clamped projection as PolylineHelper.calculateOffset: the touch is
        // projected onto the edge and held to its endpoints, and a zero-length edge falls into the
        // start-point branch, avoiding division by zero.
        fun segmentDistance(
            x: Float,
            y: Float,
            kpStart: KeyPoint,
            kpEnd: KeyPoint
        ): Float {
            val startX = kpStart.pointX
            val startY = kpStart.pointY
            val endX = kpEnd.pointX
            val endY = kpEnd.pointY

            // 向量 AB = B - A
            val abX = endX - startX
            val abY = endY - startY

            // 向量 AP = P - A
            val apX = x - startX
            val apY = y - startY

            // 计算投影参数 t = (AP · AB) / (AB · AB)
            val abDotAp = abX * apX + abY * apY
            val abDotAb = abX * abX + abY * abY
            val t: Float

            // 处理投影在线段外的情况
            val distance: Float
            when {
                abDotAp <= 0 -> {
                    // 最近点是起点 A
                    distance = sqrt((x - startX) * (x - startX) +
                            (y - startY) * (y - startY))
                }

                abDotAp >= abDotAb -> {
                    // 最近点是终点 B
                    distance = sqrt((x - endX) * (x - endX) +
                            (y - endY) * (y - endY))
                }

                else -> {
                    // 投影在线段内部，计算垂直距离
                    t = abDotAp / abDotAb
                    val projX = startX + t * abX
                    val projY = startY + t * abY
                    distance = sqrt((x - projX) * (x - projX) +
                            (y - projY) * (y - projY))
                }
            }
            return distance
        }

        // The nested coerceAtMost calls take the minimum of all four edge distances; for corners
        // (0,0) and (10,6) and a touch at (5,3), the edges give 5, 3, 5 and 3, so 3 is returned.
        val minDistance = segmentDistance(touchX, touchY, tlKeyPoint, trKeyPoint)
            .coerceAtMost(
                segmentDistance(touchX, touchY, trKeyPoint, brKeyPoint)
                    .coerceAtMost(segmentDistance(touchX, touchY, brKeyPoint, blKeyPoint))
                    .coerceAtMost(segmentDistance(touchX, touchY, blKeyPoint, tlKeyPoint))
            )
        return minDistance
    }
}
