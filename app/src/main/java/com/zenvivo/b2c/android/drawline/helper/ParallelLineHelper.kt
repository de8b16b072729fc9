/*
 * Draws two parallel lines clipped to the chart rectangle: the first runs through the first two
 * key points, and the second runs through the third key point in the same direction. When points
 * are added or moved, and before drawing, hit testing or visibility checks, updateLineCoefficients
 * recomputes the shared a and b, the first line's constant coefC and the parallel line's constant
 * offsetC. clipLineToRect turns one constant into two end points on the rectangle's edges, and
 * clipParallelLines gathers one or two such pairs. drawParallelLines strokes those pairs inside a
 * saved and restored canvas clip, and calculateOffset measures a touch's perpendicular distance to
 * the nearer line.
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
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class ParallelLineHelper : DrawLineHelper() {

    /**
     * Shared by both lines, which differ only in their constant; coefA and coefB start at zero and
     * are also both zero when the first two points coincide, which calculateOffset treats as no
     * line at all.
     */
    private var coefA = 0f

    private var coefB = 0f

    private var coefC = 0f

    /**
     * Constant of the parallel line; stays 0 until all required points exist.
     */
    private var offsetC = 0f

    override fun getRequiredPointCount(): Int = LineType.PARALLEL_LINES.get().standardPointSize

    override fun onEditFinished() {
        // Replaces the finished line with a fresh, empty one, tagged and described from the
        // parallel lines type, so the next drawing starts from no points.
        currentLine = ParallelLines().apply {
            tag = LineType.PARALLEL_LINES.type
            description = LineType.PARALLEL_LINES.get().name
            applyDefaults()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        // The line is created lazily so the first touch has something to name and anchor; the name
        // comes from the param key and the anchor is a new key point built from param.
        if (currentLine == null) {
            currentLine = ParallelLines()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun addPoint(param: DrawLineParam) {
        // Coefficients are recomputed after the base class has stored the point, so they match the
        // new point set.
        super.addPoint(param)
        updateLineCoefficients()
    }

    override fun onMove(param: DrawLineParam) {
        super.onMove(param)
        updateLineCoefficients()
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        // Nothing is drawn while hasMinXPoint() is set.
        if (hasMinXPoint()) return


        // In edit mode the base onDraw runs first and the lines are stroked over it afterwards.
        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        // The save, clipRect and restore calls keep both lines inside the chart area without
        // leaving the clip on the canvas for later drawing.
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        drawParallelLines(canvas, param, line)
        canvas.restore()
    }

    /**
     * Visible when any clipped end point has x strictly between left and right or y strictly
     * between top and bottom; with fewer than two key points the clipped list is empty and the
     * result is false.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // Clipping reads the coefficients, not the key points, so they are refreshed first.
        updateLineCoefficients()

        val clipRectLeft = param.clipRect.left
        val clipRectRight = param.clipRect.right
        val clipRectTop = param.clipRect.top
        val clipRectBottom = param.clipRect.bottom

        val clippedLines = clipParallelLines(
            line,
            clipRectLeft,
            clipRectTop,
            clipRectRight,
            clipRectBottom
        )

        for (point in clippedLines) {
            if (point.pointX > clipRectLeft && point.pointX < clipRectRight) return true
            if (point.pointY > clipRectTop && point.pointY < clipRectBottom) return true
        }
        return false
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val touchX = param.motionEvent.x
        val touchY = param.motionEvent.y

        updateLineCoefficients()
        // Coincident first points give no direction and a zero denominator, so the line cannot be
        // hit.
        if (coefA == 0f && coefB == 0f) return Float.MAX_VALUE

        // Point-to-line distance |a*x + b*y + c| / sqrt(a² + b²); for points (0,0) and (10,10) and
        // a touch at (0,5) it is 50 / 14.14 ≈ 3.54.
        val distance1 =
            abs((coefA * touchX + coefB * touchY + coefC) / sqrt((coefA * coefA + coefB * coefB).toDouble()))
        // Same distance to the parallel line, which exists only once the third point is placed.
        val distance2 =
            abs((coefA * touchX + coefB * touchY + offsetC) / sqrt((coefA * coefA + coefB * coefB).toDouble()))
        // Before all points exist offsetC is 0, so distance2 would measure to an unplaced line and
        // only distance1 counts.
        if ((currentLine?.keyPoints?.size ?: 0) < getRequiredPointCount()) return distance1.toFloat()
        return min(distance1, distance2).toFloat()
    }


    // The first line is a*x + b*y + c = 0 through the first two points; the parallel line
    // through the third point shares a and b and uses offsetC as its constant.
    private fun updateLineCoefficients() {
        currentLine?.apply {
            // Inside apply this return leaves updateLineCoefficients itself, keeping the previous
            // coefficients.
            if (keyPoints.size < 2) return
            val x1 = keyPoints[0].pointX
            val y1 = keyPoints[0].pointY
            val x2 = keyPoints[1].pointX
            val y2 = keyPoints[1].pointY
            // Example: points (0,0) and (10,10) give a = 10, b = -10 and c = 0, the line y = x; a
            // third point (0,5) then gives offsetC = 50, the line y = x + 5.
            coefA = (y2 - y1)
            coefB = (x1 - x2)
            coefC = (x2 * y1 - x1 * y2)
            if (keyPoints.size == getRequiredPointCount()) {
                val x3 = keyPoints[2].pointX
                val y3 = keyPoints[2].pointY
                offsetC = -(coefA * x3 + coefB * y3)
            } else {
                offsetC = 0f
            }
        }
    }

    private fun clipParallelLines(
        line: BaseLine,
        clipRectLeft: Int,
        clipRectTop: Int,
        clipRectRight: Int,
        clipRectBottom: Int
    ): List<KeyPoint> {
        // The result holds zero, two or four points: the first pair bounds the first line and the
        // second pair bounds the parallel line.
        if (line.keyPoints.size < 2) return emptyList()
        val clippedLines = mutableListOf<KeyPoint>()

        clippedLines.addAll(
            clipLineToRect(
                clipRectLeft,
                clipRectRight,
                clipRectTop,
                clipRectBottom,
                coefC,
                isFirstLine = true
            )
        )

        // The second pair is skipped until the third key point exists.
        if (line.keyPoints.size == getRequiredPointCount()) {
            clippedLines.addAll(
                clipLineToRect(
                    clipRectLeft,
                    clipRectRight,
                    clipRectTop,
                    clipRectBottom,
                    offsetC,
                    isFirstLine = false
                )
            )
        }
        return clippedLines
    }

    // Returns the two end points of the line with the given constant inside the clip rect;
    // a vertical line takes its x from the key points.
    private fun clipLineToRect(
        clipRectLeft: Int,
        clipRectRight: Int,
        clipRectTop: Int,
        clipRectBottom: Int,
        constant: Float,
        isFirstLine: Boolean
    ): List<KeyPoint> {
        val p1 = KeyPoint()
        val p2 = KeyPoint()

        // For a non-vertical line y = slope*x + intercept, each end takes the line's y at that
        // side of the rectangle if it lies strictly between top and bottom; otherwise it takes the
        // x where the line meets the top or bottom edge, held within left..right.
        if (coefB != 0f) {
            val slope = -coefA / coefB
            val intercept = -constant / coefB
            val leftX = clipRectLeft.toFloat()
            val rightX = clipRectRight.toFloat()
            val topY = clipRectTop.toFloat()
            val bottomY = clipRectBottom.toFloat()

            // Example: with y = x + 5 and a rectangle spanning 0..100 both ways, leftY = 5 gives
            // p1 (0,5) and rightY = 105 gives p2 ((100 - 5) / 1, 100) = (95,100).
            val leftY = slope * leftX + intercept
            val rightY = slope * rightX + intercept
            when {
                leftY <= topY -> {
                    p1.pointX =
                        ((topY - intercept) / slope).coerceAtMost(rightX).coerceAtLeast(leftX)
                    p1.pointY = topY
                }

                leftY > topY && leftY < bottomY -> {
                    p1.pointX = leftX
                    p1.pointY = leftY
                }

                leftY >= bottomY -> {
                    p1.pointX =
                        ((bottomY - intercept) / slope).coerceAtMost(rightX).coerceAtLeast(leftX)
                    p1.pointY = bottomY
                }
            }

            when {
                rightY <= topY -> {
                    p2.pointX =
                        ((topY - intercept) / slope).coerceAtMost(rightX).coerceAtLeast(leftX)
                    p2.pointY = topY
                }

                rightY > topY && rightY < bottomY -> {
                    p2.pointX = rightX
                    p2.pointY = rightY
                }

                rightY >= bottomY -> {
                    p2.pointX =
                        ((bottomY - intercept) / slope).coerceAtMost(rightX).coerceAtLeast(leftX)
                    p2.pointY = bottomY
                }
            }
        } else {
            // coefB is zero only when the first two points share an x, so each line runs from top
            // to bottom at a key point's x, and the parallel line uses the third point's x for
            // both ends.
            p1.pointY = clipRectTop.toFloat()
            p2.pointY = clipRectBottom.toFloat()
            if (isFirstLine) {
                p1.pointX = currentLine?.keyPoints?.get(0)?.pointX ?: 0f
                p2.pointX = currentLine?.keyPoints?.get(1)?.pointX ?: 0f
            } else {
                p1.pointX = currentLine?.keyPoints?.get(2)?.pointX ?: 0f
                p2.pointX = currentLine?.keyPoints?.get(2)?.pointX ?: 0f
            }
        }
        return mutableListOf(p1, p2)
    }

    private fun drawParallelLines(canvas: Canvas, param: DrawLineParam, line: BaseLine) {

        // resetXY runs first, so the coefficients are computed from the key points as it leaves
        // them.
        resetXY(param, line)

        updateLineCoefficients()

        val paint = getStrokePaint(line)

        val p1 = Path()
        val p2 = Path()

        val clippedLines = clipParallelLines(
            line,
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        // Too few points means there is no pair to draw and nothing is drawn; more than that
        // threshold means the parallel pair at indices 2 and 3 is present.
        if (clippedLines.size < getRequiredPointCount() - 1) return
        p1.moveTo(clippedLines[0].pointX, clippedLines[0].pointY)
        p1.lineTo(clippedLines[1].pointX, clippedLines[1].pointY)
        canvas.drawPath(p1, paint)
        if (clippedLines.size > getRequiredPointCount() - 1) {
            p2.moveTo(clippedLines[2].pointX, clippedLines[2].pointY)
            p2.lineTo(clippedLines[3].pointX, clippedLines[3].pointY)
            canvas.drawPath(p2, paint)
        }
        // In edit mode each drawn path is stroked a second time with the border paint.
        if (isEditingLine()) {
            val borderPaint = getBorderPaint(line)
            canvas.drawPath(p1, borderPaint)
            if (clippedLines.size > getRequiredPointCount() - 1) {
                canvas.drawPath(p2, borderPaint)
            }
        }
    }
}
