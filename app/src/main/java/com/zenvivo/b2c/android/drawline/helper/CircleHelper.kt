/*
 * Draws a circle centered on key point 0 whose radius is the distance to key point 1, with a
 * dashed segment between the two points. Hit testing and drawing act only when the line has
 * exactly getRequiredPointCount() key points. Hit testing returns the smallest of three values:
 * the distance to the ring, the distance to the center, and DrawLineCalculateUtil.distanceToLine.
 * prepareParam creates the CircleLine lazily, and onEditFinished swaps in a fresh one with the
 * circle type's tag, name and defaults.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.CircleLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class CircleHelper : DrawLineHelper() {

    override fun getRequiredPointCount(): Int = LineType.CIRCLE.get().standardPointSize

    override fun onEditFinished() {
        currentLine = CircleLine().apply {
            tag = LineType.CIRCLE.type
            description = LineType.CIRCLE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        if (currentLine == null) return
        if (hasMinXPoint()) return
        // While editing, the base class onDraw runs first, so the circle is drawn over it.
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        drawCircle(canvas, param)
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = CircleLine()
        }
        val baseLine = currentLine!!
        baseLine.name = DrawLineUtils.buildParamKey(param)
        baseLine.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val line = currentLine ?: return Float.MAX_VALUE
        val ev = param.motionEvent
        val evX = ev.x
        val evY = ev.y
        // Any other point count yields Float.MAX_VALUE.
        if (line.keyPoints.size != getRequiredPointCount()) return Float.MAX_VALUE
        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        // Example: center (0,0), edge point (30,40) and touch (0,45) give a radius of 50,
        // lengthToCenter 45 and boundaryOffset 5.
        val centerLineLength = sqrt(
            ((keyPoint1.pointX - keyPoint2.pointX) * ((keyPoint1.pointX - keyPoint2.pointX))
                    + (keyPoint1.pointY - keyPoint2.pointY) * (keyPoint1.pointY - keyPoint2.pointY)).toDouble()
        ).toFloat()
        val lengthToCenter = sqrt(
            ((keyPoint1.pointX - evX) * (keyPoint1.pointX - evX)
                    + (keyPoint1.pointY - evY) * (keyPoint1.pointY - evY)).toDouble()
        ).toFloat()
        val radialOffset = computeRadialDistance(param, line)
        val boundaryOffset = abs(lengthToCenter - centerLineLength)
        // The center distance also counts, so a touch near the center can select the circle far
        // from its ring.
        val interiorOffset = lengthToCenter
        return min(min(boundaryOffset, interiorOffset), radialOffset)
    }

    private fun computeRadialDistance(param: DrawLineParam, line: BaseLine): Float =
        DrawLineCalculateUtil.distanceToLine(line, param)

    private fun drawCircle(canvas: Canvas, param: DrawLineParam) {
        val line = currentLine ?: return
        if (line.keyPoints.size != getRequiredPointCount()) return
        resetXY(param, line)
        val point1 = line.keyPoints[0]
        val point2 = line.keyPoints[1]
        val paint = getStrokePaint(line)
        val radius = sqrt(
            ((point1.pointX - point2.pointX) * ((point1.pointX - point2.pointX))
                    + (point1.pointY - point2.pointY) * (point1.pointY - point2.pointY)).toDouble()
        ).toFloat()
        val path = Path()
        path.addCircle(point1.pointX, point1.pointY, radius, Path.Direction.CW)
        // The clip applies only to the draws between save and restore.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        canvas.drawPath(path, paint)
        val rectPath = Path().apply {
            moveTo(point1.pointX, point1.pointY)
            lineTo(point2.pointX, point2.pointY)
        }
        // The dash effect is set after the first stroke, so the ring drawn with this paint stays
        // solid and only the segment uses 5-on, 5-off dashes.
        paint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 1f)
        canvas.drawPath(path, getLabelPaint(line))
        canvas.drawPath(rectPath, paint)
        canvas.restore()
    }
}
