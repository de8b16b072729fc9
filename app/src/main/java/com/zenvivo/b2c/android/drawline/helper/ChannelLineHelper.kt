/*
 * Maintains a three-line channel. Key points 0 and 1 fix a base line coefA * x + coefB * y + coefC
 * = 0, and key point 2 adds a parallel line plus its mirror on the other side. Point edits,
 * validity checks, hit testing and drawing each call computeCoefficients, so the shared
 * coefficient fields match the current key points before use. Drawing clips each line to the clip
 * rectangle as a pair of endpoints and strokes the pairs inside a saved, clipped canvas state.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.ParallelLines
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.minAllFloat
import kotlin.math.abs
import kotlin.math.sqrt

class ChannelLineHelper : DrawLineHelper() {
    /**
     * Base line coefficients, rewritten by computeCoefficients; with fewer than two key points
     * they keep their previous values.
     */
    private var coefA = 0f
    private var coefB = 0f
    private var coefC = 0f
    /**
     * Constant terms of the two parallel lines; they stay 0 until all required points exist.
     */
    private var upperOffset = 0f
    private var lowerOffset = 0f

    override fun getRequiredPointCount(): Int = LineType.CHANNEL_LINE.get().standardPointSize

    /**
     * clipLine always returns two points, so this is true exactly when the line has at least two
     * key points.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        computeCoefficients()
        return clipChannelEdges(line, param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom).isNotEmpty()
    }

    override fun onEditFinished() {
        // Replaces the finished line with a fresh ParallelLines carrying the channel type's tag,
        // name and defaults.
        currentLine = ParallelLines().apply {
            tag = LineType.CHANNEL_LINE.type
            description = LineType.CHANNEL_LINE.get().name
            applyDefaults()
        }
    }

    override fun addPoint(param: DrawLineParam) {
        // Recomputed after super so the coefficients include the point just added.
        super.addPoint(param)
        computeCoefficients()
    }

    override fun onMove(param: DrawLineParam) {
        super.onMove(param)
        computeCoefficients()
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        // While editing, the base class onDraw runs first, so the channel strokes are drawn over
        // it.
        if (hasMinXPoint()) return
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        // save/restore keeps the clip to the channel strokes; without restore it would also cut
        // off whatever is drawn next.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        drawChannel(canvas, param, line)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // Creates the line lazily, then names it from the param key and anchors it at the current
        // event.
        if (currentLine == null) {
            currentLine = ParallelLines()
        }
        val baseLine = currentLine!!
        baseLine.name = DrawLineUtils.buildParamKey(param)
        baseLine.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val evX = param.motionEvent.x
        val evY = param.motionEvent.y
        computeCoefficients()
        // Perpendicular distance |A * x + B * y + C| / sqrt(A² + B²). Example: a base through
        // (0,0) and (10,0) gives A = 0, B = -10, C = 0, so a touch at (5,3) is |-30| / 10 = 3
        // away.
        val denominator = sqrt((coefA * coefA + coefB * coefB).toDouble())
        val centerLineDistance = (abs((coefA * evX + coefB * evY + coefC) / denominator)).toFloat()
        val upperLineDistance = (abs((coefA * evX + coefB * evY + upperOffset) / denominator)).toFloat()
        val lowerLineDistance = (abs((evX * coefA + evY * coefB + lowerOffset) / denominator)).toFloat()
        // Until the third point exists, the offsets are 0 and describe no drawn line, so only the
        // base line distance counts.
        if ((currentLine?.keyPoints?.size ?: 0) < getRequiredPointCount()) return centerLineDistance
        return minAllFloat(centerLineDistance, upperLineDistance, lowerLineDistance)
    }

    // Line through the first two points as coefA * x + coefB * y + coefC = 0; the third point gives
    // a parallel line, and its mirror on the other side of the first line gets lowerOffset.
    private fun computeCoefficients() {
        val line = currentLine ?: return
        if (line.keyPoints.size < 2) return
        val x0 = line.keyPoints[0].pointX
        val y0 = line.keyPoints[0].pointY
        val x1 = line.keyPoints[1].pointX
        val y1 = line.keyPoints[1].pointY
        coefA = y1 - y0
        coefB = x0 - x1
        coefC = x1 * y0 - x0 * y1

        if (line.keyPoints.size == getRequiredPointCount()) {
            val x2 = line.keyPoints[2].pointX
            val y2 = line.keyPoints[2].pointY
            upperOffset = -(coefA * x2 + coefB * y2)
            // The mirror lies as far beyond the base line as the upper line on the other side, so
            // its constant is 2 * coefC - upperOffset. For example, base x-intercept 10 and upper
            // x-intercept 14 give a mirror intercept of 6. This also holds for a horizontal base
            // line, where coefA is 0.
            lowerOffset = 2 * coefC - upperOffset
        } else {
            // Reset so offsets from an earlier full set of points are not reused.
            upperOffset = 0f
            lowerOffset = 0f
        }
    }

    private fun drawChannel(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        resetXY(param, line)
        computeCoefficients()

        val paint = getStrokePaint(line)
        val topChannelLine = Path()
        val middleLine = Path()
        val bottomChannelLine = Path()

        // Endpoint pairs in order: indices 0-1 for the base line, 2-3 for the line through key
        // point 2, and 4-5 for its mirror.
        val clipPoints = clipChannelEdges(line, param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        if (clipPoints.size < getRequiredPointCount() - 1) return

        topChannelLine.moveTo(clipPoints[0].pointX, clipPoints[0].pointY)
        topChannelLine.lineTo(clipPoints[1].pointX, clipPoints[1].pointY)
        canvas.drawPath(topChannelLine, paint)

        if (clipPoints.size > getRequiredPointCount() - 1) {
            middleLine.moveTo(clipPoints[2].pointX, clipPoints[2].pointY)
            middleLine.lineTo(clipPoints[3].pointX, clipPoints[3].pointY)
            canvas.drawPath(middleLine, paint)
            bottomChannelLine.moveTo(clipPoints[4].pointX, clipPoints[4].pointY)
            bottomChannelLine.lineTo(clipPoints[5].pointX, clipPoints[5].pointY)
            canvas.drawPath(bottomChannelLine, paint)
        }

        // While editing, the border paint is stroked again over the first two segments only.
        if (isEditingLine()) {
            val circlePaint = getBorderPaint(line)
            canvas.drawPath(topChannelLine, circlePaint)
            if (clipPoints.size > getRequiredPointCount() - 1) {
                canvas.drawPath(middleLine, circlePaint)
            }
        }
    }

    // Intersects the line coefA * x + coefB * y + offset = 0 with the given bounds.
    private fun clipLine(left: Int, right: Int, top: Int, bottom: Int, offset: Float, isFirstLine: Boolean): List<KeyPoint> {
        // Rewrites the line as y = k * x + b and evaluates it at the left and right edges. Where y
        // falls outside top..bottom, the point moves to the top or bottom crossing, clamped to
        // left..right. Example: bounds 0..100 and y = 2x - 50. At x = 0, y = -50, so point1
        // becomes (25, 0); at x = 100, y = 150, so point2 becomes (75, 100).
        val point1 = KeyPoint()
        val point2 = KeyPoint()

        if (coefB != 0f) {
            val b = -offset / coefB
            val k = -coefA / coefB
            val x = left.toFloat()
            val y = k * x + b
            val x1 = right.toFloat()
            val y1 = k * x1 + b
            val top = top.toFloat()
            val bottom = bottom.toFloat()

            when {
                y <= top -> {
                    point1.pointX = ((top - b) / k).coerceAtMost(x1).coerceAtLeast(x)
                    point1.pointY = top
                }
                y > top && y < bottom -> {
                    point1.pointX = x
                    point1.pointY = y
                }
                y >= bottom -> {
                    point1.pointX = ((bottom - b) / k).coerceAtMost(x1).coerceAtLeast(x)
                    point1.pointY = bottom
                }
            }

            when {
                y1 <= top -> {
                    point2.pointX = ((top - b) / k).coerceAtMost(x1).coerceAtLeast(x)
                    point2.pointY = top
                }
                y1 > top && y1 < bottom -> {
                    point2.pointX = x1
                    point2.pointY = y1
                }
                y1 >= bottom -> {
                    point2.pointX = ((bottom - b) / k).coerceAtMost(x1).coerceAtLeast(x)
                    point2.pointY = bottom
                }
            }
        } else {
            // coefB of 0 means x0 == x1, a vertical line spanning top to bottom. The base line
            // takes its x from the key points; the others take x = -offset / coefA.
            point1.pointY = top.toFloat()
            point2.pointY = bottom.toFloat()
            if (isFirstLine) {
                point1.pointX = currentLine?.keyPoints?.get(0)?.pointX ?: 0f
                point2.pointX = currentLine?.keyPoints?.get(1)?.pointX ?: 0f
            } else {
                point1.pointX = -offset / coefA
                point2.pointX = -offset / coefA
            }
        }

        return mutableListOf(point1, point2)
    }

    private fun clipChannelEdges(line: BaseLine, left: Int, top: Int, right: Int, bottom: Int): List<KeyPoint> {
        // The two parallel lines are appended only once every required point exists, since their
        // offsets are 0 until then.
        if (line.keyPoints.size < 2) return arrayListOf()
        val list = mutableListOf<KeyPoint>()
        list.addAll(clipLine(left, right, top, bottom, coefC, true))
        if (line.keyPoints.size < getRequiredPointCount()) {
            return list
        }
        list.addAll(clipLine(left, right, top, bottom, upperOffset, false))
        list.addAll(clipLine(left, right, top, bottom, lowerOffset, false))
        return list
    }
}
