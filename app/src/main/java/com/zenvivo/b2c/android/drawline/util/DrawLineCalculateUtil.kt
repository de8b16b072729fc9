/*
 * Geometry and value-mapping helpers for chart drawing lines. They convert between chart values
 * and screen pixels, snap values to a minimum step, and clip, intersect and extend lines given as
 * A·x + B·y + C = 0. They also measure touch distances to key points and segments, and map touch x
 * positions to axis indexes and back. Lines built by createLinearEquation feed clipLineToRect,
 * pointAlongLine and intersectLines, all of which treat B equal to zero as vertical. The object
 * holds no mutable state, and only updateKeyPointY and snapKeyPoint write into a KeyPoint they are
 * given.
 */
package com.zenvivo.b2c.android.drawline.util

import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.ExpandPointsLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object DrawLineCalculateUtil {

    private const val LINE_SCALE = 100

    /**
     * 根据关键点在屏幕上的y坐标反算出对应的值并更新到关键点中
     */
    @JvmStatic
    fun updateKeyPointY(keyPoint: KeyPoint, param: DrawLineParam) {
        // Reads pointY back into a value on the clip rect, with param.offset as the value at
        // clipRect.bottom and param.ratio as the value at clipRect.top; pointY itself is left
        // unchanged.
        val price = mapPixelToValue(
            axisY = keyPoint.pointY,
            top = param.clipRect.top,
            bottom = param.clipRect.bottom,
            minPrice = param.offset,
            maxPrice = param.ratio
        )
        keyPoint.yData = price
    }

    /**
     * 根据最小变化值反推值并重新转换屏幕坐标系中的y
     */
    @JvmStatic
    fun snapKeyPoint(keyPoint: KeyPoint, minChange: Double?, param: DrawLineParam) {
        // A null or zero step returns before anything changes, so the !! below only ever sees a
        // non-null, non-zero step.
        if (!isValidChange(minChange)) return
        val roundPrice = roundToStep(keyPoint.yData, minChange!!)
        keyPoint.yData = roundPrice
        // pointY is recomputed from the snapped value so the drawn point matches yData;
        // param.ratio serves as the top value and param.offset as the bottom, with clipRect.top +
        // count and clipRect.bottom + thickness as the pixel ends.
        keyPoint.pointY =
            mapValueToPixel(
                value = roundPrice,
                top = param.ratio,
                bottom = param.offset,
                viewHeight = param.clipRect.top + param.count,
                canvasHeight = param.clipRect.bottom + param.thickness
            )
    }

    /**
     * 将直线按照与rect边框的交点进行裁切
     */
    @JvmStatic
    fun clipLineToRect(
        lineA: Float,
        lineB: Float,
        lineC: Float,
        rectF: RectF,
        startPoint: KeyPoint,
        endPoint: KeyPoint
    ): Pair<KeyPoint, KeyPoint> {
        // Builds new KeyPoints where the line meets the rect edges, scanning from left to right;
        // startPoint and endPoint only supply x when the line is vertical.
        val startKeyPoint = KeyPoint()
        val endKeyPoint = KeyPoint()
        val clipLeft = rectF.left
        val clipTop = rectF.top
        val clipRight = rectF.right
        val clipBottom = rectF.bottom
        // A non-zero B means the line is not vertical
        if (lineB != 0f) {
            // Rewrites the line as y = slope·x + intercept and evaluates it at the left and right
            // edges; e.g. A = -1, B = 1, C = -50 on a 0..100 square gives y1 = 50 and y2 = 150.
            val slope = -lineA / lineB
            val intercept = -lineC / lineB
            val y1 = slope * clipLeft + intercept
            val y2 = slope * clipRight + intercept
            when {
                // If the line is above the rect at the left edge, the start is where it crosses
                // the top, clamped into the horizontal range; the bottom case below mirrors this.
                y1 <= clipTop -> {
                    startKeyPoint.pointX = ((clipTop - intercept) / slope).coerceAtMost(clipRight).coerceAtLeast(clipLeft)
                    startKeyPoint.pointY = clipTop
                }

                y1 > clipTop && y1 < clipBottom -> {
                    startKeyPoint.pointX = clipLeft
                    startKeyPoint.pointY = y1
                }

                y1 >= clipBottom -> {
                    startKeyPoint.pointX = ((clipBottom - intercept) / slope).coerceAtMost(clipRight).coerceAtLeast(clipLeft)
                    startKeyPoint.pointY = clipBottom
                }
            }

            when {
                y2 <= clipTop -> {
                    endKeyPoint.pointX = ((clipTop - intercept) / slope).coerceAtMost(clipRight).coerceAtLeast(clipLeft)
                    endKeyPoint.pointY = clipTop
                }

                y2 > clipTop && y2 < clipBottom -> {
                    endKeyPoint.pointX = clipRight
                    endKeyPoint.pointY = y2
                }

                // Continuing the example, y2 = 150 lies past the bottom, so the end is x = (100 -
                // 50) / 1 = 50 on the bottom edge, giving the segment (0,50) to (50,100).
                y2 >= clipBottom -> {
                    endKeyPoint.pointX = ((clipBottom - intercept) / slope).coerceAtMost(clipRight).coerceAtLeast(clipLeft)
                    endKeyPoint.pointY = clipBottom
                }
            }
        } else {
            // Vertical line
            startKeyPoint.pointY = clipTop
            // A vertical line spans the full rect height, with x taken from the two passed-in
            // points.
            startKeyPoint.pointX = startPoint.pointX
            endKeyPoint.pointY = clipBottom
            endKeyPoint.pointX = endPoint.pointX
        }
        return startKeyPoint to endKeyPoint
    }

    /**
     * 在已知的点和斜率中计算偏移给定距离的点
     */
    @JvmStatic
    fun pointAlongLine(
        startPoint: KeyPoint,
        topDirection: Boolean,
        rightDirection: Boolean,
        linearEquation: LinearEquation,
        distance: Double
    ): KeyPoint {
        // 检查直线是否垂直（B2 为 0）
        if (DrawLineNumberUtils.floatEquals(linearEquation.b, 0.0f)) {
            // 直线垂直时，直接在 y 轴上移动距离
            val newY = if (topDirection) {
                // In the vertical case only topDirection matters; screen y grows downward, so
                // moving toward the top subtracts.
                startPoint.pointY - distance.toFloat()
            } else {
                startPoint.pointY + distance.toFloat()
            }
            return KeyPoint(startPoint.pointX, newY)
        }
        // 处理非垂直直线的情况
        val slope = -linearEquation.a / linearEquation.b
        // 计算在 x 轴上的偏移量
        val deltaX = sqrt(distance * distance / (1 + slope * slope)).toFloat()
        // 根据方向计算新的 x 坐标
        val newX = if (rightDirection) {
            // deltaX = distance / √(1 + slope²) keeps the move exactly distance long along the
            // line; e.g. distance 5 with slope 4/3 gives deltaX 3 and a y change of 4.
            // topDirection is ignored here, since y follows from the new x.
            startPoint.pointX + deltaX
        } else {
            startPoint.pointX - deltaX
        }
        // 根据新的 x 坐标计算对应的 y 坐标
        val newY = -(linearEquation.a * newX + linearEquation.c) / linearEquation.b
        // y is solved from the line equation at newX instead of being offset, so the point stays
        // on the line.
        return KeyPoint(newX, newY.toFloat())
    }

    /**
     * Null and zero-length arrays are treated alike, which makes getAxisIndex return -1.
     */
    private fun isEmptyAxis(xAxis: FloatArray?): Boolean = xAxis == null || xAxis.isEmpty()

    /**
     * 1.保留三位小数
     * 2.舍去末尾0
     */
    @JvmStatic
    fun formatNumber(value: Double): String {
        // 如果是整数，直接返回 Long 的字符串形式
        if (value % 1 == 0.0) {
            // Whole values skip BigDecimal, so 2.0 gives "2"; other values are rounded half up to
            // three places and stripped, so 1.23456 gives "1.235" and 1.5 gives "1.5".
            return value.toLong().toString()
        }
        // 否则，使用 BigDecimal 保留最多三位小数，并去除尾随零
        return BigDecimal.valueOf(value)
            .setScale(3, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /**
     * Strips trailing zeros from a numeric string without rounding, e.g. "1.2300" gives "1.23";
     * input that does not parse as a Double comes back unchanged.
     */
    @JvmStatic
    fun trimNumericString(input: String): String {
        val decimal = input.toDoubleOrNull() ?: return input
        return BigDecimal.valueOf(decimal).stripTrailingZeros().toPlainString()
    }

    /**
     * 计算点 (x, y) 到线段 (x1, y1) - (x2, y2) 的距离
     */
    @JvmStatic
    fun distanceToSegment(x: Float, y: Float, p1: KeyPoint, p2: KeyPoint): Float {
        val startX = p1.pointX
        val startY = p1.pointY
        val endX = p2.pointX
        val endY = p2.pointY

        // dx, dy is the segment vector and toStartX, toStartY the vector from its start to the
        // point; their dot product below decides which end, if either, is nearest.
        val dx = endX - startX
        val toStartX = x - startX
        val dy = endY - startY
        val toStartY = y - startY

        // 点在线段方向上的投影（未归一化）
        val projection = dx * toStartX + dy * toStartY
        val result: Double
        // A zero-length segment yields a projection of 0, so it falls into this branch and is
        // measured to the start point.
        if (projection <= 0f) {
            // 最近点为起点
            result = sqrt((toStartX * toStartX + toStartY * toStartY).toDouble())
        } else {
            val lengthSquared = dx * dx + dy * dy
            if (projection >= lengthSquared) {
                // 最近点为终点
                val toEndX = x - endX
                val toEndY = y - endY
                result = sqrt((toEndX * toEndX + toEndY * toEndY).toDouble())
            } else {
                // param is the fractional position of the perpendicular's foot; e.g. segment
                // (0,0)-(10,0) and point (5,3) give projection 50, lengthSquared 100, param 0.5,
                // foot (5,0) and distance 3.
                val param = projection / lengthSquared
                val distanceX = x - (startX + dx * param)
                val distanceY = y - (startY + dy * param)
                result = sqrt((distanceX * distanceX + distanceY * distanceY).toDouble())
            }
        }
        return result.toFloat()
    }

    /**
     * 计算触摸点到直线两个关键点所成线段的距离
     */
    @JvmStatic
    fun distanceToLine(mLine: BaseLine, param: DrawLineParam): Float {
        val x = param.motionEvent.x
        val y = param.motionEvent.y
        // 直线只有 2 个关键点
        if (mLine.keyPoints.size != 2) {
            // Lines without exactly two key points report Float.MAX_VALUE, so any real distance
            // compares as nearer.
            return Float.MAX_VALUE
        }
        return distanceToSegment(x, y, mLine.keyPoints[0], mLine.keyPoints[1])
    }

    /**
     * 计算点 (x, y) 到多边形所有线段的最小距离
     */
    @JvmStatic
    fun distanceToPolyline(x: Float, y: Float, keyPointList: List<KeyPoint>): Float {
        val keyPointSize = keyPointList.size
        // 只处理 3 个关键点的情况
        if (keyPointSize != 3) {
            // Only three-point shapes are measured; every other size reports Float.MAX_VALUE.
            return Float.MAX_VALUE
        }

        var minDistance = Float.MAX_VALUE
        // 检查相邻关键点之间的线段
        for (i in 1 until keyPointSize) {
            val distance = distanceToSegment(x, y, keyPointList[i - 1], keyPointList[i])
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        // 检查从最后一个点到第一个点的线段
        val lastSegmentDistance = distanceToSegment(x, y, keyPointList[keyPointSize - 1], keyPointList[0])
        // The closing segment from the last point back to the first makes three edges, a closed
        // triangle.
        if (lastSegmentDistance < minDistance) {
            minDistance = lastSegmentDistance
        }
        return minDistance
    }

    @JvmStatic
    fun intersectLines(linearEquation1: LinearEquation, linearEquation2: LinearEquation): KeyPoint? {
        // Solves the two equations by Cramer's rule; e.g. x - y = 0 and x + y - 2 = 0 give
        // determinant 2 and the point (1, 1).
        val determinant = linearEquation1.a * linearEquation2.b -
                linearEquation2.a * linearEquation1.b

        // A near-zero determinant, judged by floatEquals, covers both parallel and coincident
        // lines.
        if (DrawLineNumberUtils.floatEquals(determinant, 0.0F)) {
            // The lines are parallel and do not intersect
            return null
        }

        val x = (linearEquation1.b * linearEquation2.c -
                linearEquation2.b * linearEquation1.c) / determinant

        val y = (linearEquation2.a * linearEquation1.c -
                linearEquation1.a * linearEquation2.c) / determinant

        return KeyPoint(x, y)
    }

    @JvmStatic
    fun createLinearEquation(startPoint: KeyPoint, endPoint: KeyPoint): LinearEquation {
        val x1 = startPoint.pointX
        val y1 = startPoint.pointY
        val x2 = endPoint.pointX
        val y2 = endPoint.pointY

        // With these coefficients both points satisfy A·x + B·y + C = 0. Equal x values give B =
        // 0, the vertical case the other methods test for, and identical points give all zeros.
        val a = y2 - y1
        val b = x1 - x2
        val c = x2 * y1 - x1 * y2

        return LinearEquation(a, b, c)
    }

    /**
     * 寻找离motionEvent最近的关键点
     */
    @JvmStatic
    fun findNearestKeyPoint(eventX: Float, eventY: Float, line: BaseLine): KeyPoint? {
        var nearestKeyPoint: KeyPoint? = null
        var leastDistance = Float.MAX_VALUE

        // For an ExpandPointsLine, allKeyPoints is searched, so its extra points are hit-tested
        // too.
        val targetKeyPoints = if (line is ExpandPointsLine) line.allKeyPoints else line.keyPoints
        for (keyPoint in targetKeyPoints) {
            val distance = distance(keyPoint.pointX, keyPoint.pointY, eventX, eventY)

            // Only points inside the touch radius count, and the strict < keeps the first of
            // equally near points; null means nothing was within reach.
            if (isWithinTouchDistance(distance) && distance < leastDistance) {
                nearestKeyPoint = keyPoint
                leastDistance = distance
            }
        }
        return nearestKeyPoint
    }

    /**
     * 计算按下或弹起坐标所对应的坐标轴点位的位置
     */
    @JvmStatic
    fun getAxisIndex(xAxis: FloatArray?, eventX: Float, left: Int, viewWidth: Int): Int {
        // Returns -1 for a null or empty axis; otherwise scrollX is the touch x relative to left,
        // in the same space as the xAxis entries.
        return if (isEmptyAxis(xAxis)) {
            -1
        } else {
            val scrollX = eventX - left
            // Outside the axis range the index is extrapolated from viewWidth and the axis size,
            // and may be negative or past the end; e.g. xAxis[0] = 5, scrollX = -95, viewWidth 500
            // and 50 entries give (-100 / 500) · 50 = -10.
            if (isOutsideAxis(scrollX, xAxis!!)) {
                // 计算超出屏幕的index
                ((scrollX - xAxis[0]) * 1.0f / viewWidth * xAxis.size).roundToInt()
            } else {
                var index = 0
                for (axis in xAxis) {
                    if (scrollX < axis) {
                        // When the first entry is the first one passed, that index is returned
                        // without comparing neighbours.
                        if (index - 1 < 0) {
                            return index
                        }
                        // Picks the nearer of the first entry beyond scrollX and the entry before
                        // it; on a tie the later index wins.
                        return if (abs(scrollX - axis) > abs(scrollX - xAxis[index - 1])) {
                            index - 1
                        } else {
                            index
                        }
                    }
                    index++
                }
                // 计算超出屏幕的index
                ((scrollX - xAxis[0]) * 1.0f / viewWidth * xAxis.size).roundToInt()
            }
        }
    }

    /**
     * 查找并限制坐标轴点位范围
     */
    @JvmStatic
    fun getClampedAxisIndex(xAxis: FloatArray, eventX: Float, left: Int, viewWidth: Int): Int {
        // Clamps the raw index into 0..size-1; with an empty array the first clamp lifts -1 to 0
        // and the second drops it back to -1.
        var axisIndex = getAxisIndex(xAxis, eventX, left, viewWidth)
        if (axisIndex < 0) {
            axisIndex = 0
        }
        if (axisIndex >= xAxis.size) {
            axisIndex = xAxis.size - 1
        }
        return axisIndex

    }

    /**
     * 查找的时候应该在mXAxis是有偏移量的,所以这里需要加上偏移量
     */
    @JvmStatic
    fun getOffsetAxisIndex(mAnimateStartX: Int, xAxis: FloatArray, eventX: Float, left: Int, viewWidth: Int): Int {
        // Adding mAnimateStartX turns the clamped on-screen index into an index into the full
        // data.
        return mAnimateStartX + getClampedAxisIndex(xAxis, eventX, left, viewWidth)
    }

    @JvmStatic
    fun getAxisPosition(axisIndex: Int, xAxis: FloatArray, mAnimateStartX: Int, left: Int, mCandleWidth: Float): Float {
        // Turns an absolute index back into a pixel x; e.g. left 10, xAxis[0] 5, axisIndex 23,
        // mAnimateStartX 20 and mCandleWidth 8 give 10 + 5 + 3·8 = 39, and -1 maps to 0f.
        return if (axisIndex == -1) 0f else left + xAxis[0] + (axisIndex - mAnimateStartX) * mCandleWidth
    }

    @JvmStatic
    fun getTimePosition(
        times: DoubleArray,
        targetTime: Long,
        xAxis: FloatArray,
        mAnimateStartX: Int,
        left: Int,
        mCandleWidth: Float,
        isMinTime: Boolean
    ): Float {
        val minTimeIndex = DrawLineCrossPeriodUtil.findIndex(times, targetTime, isMinTime)
        // A -1 from findIndex maps to 0f; otherwise x is placed the same way as in
        // getAxisPosition.
        return if (minTimeIndex == -1) 0.0f else xAxis[0] + left + (minTimeIndex - mAnimateStartX) * mCandleWidth
    }

    @JvmStatic
    fun isLineVisible(param: DrawLineParam, line: BaseLine): Boolean {
        val clipRectF = RectF(
            param.clipRect.left.toFloat(),
            param.clipRect.top.toFloat(),
            param.clipRect.right.toFloat(),
            param.clipRect.bottom.toFloat()
        )
        // The path through all key points supplies the bounding box tested against the clip rect.
        val path = Path()
        line.keyPoints.forEachIndexed { index, keyPoint ->
            when (index) {
                0 -> {
                    path.moveTo(keyPoint.pointX, keyPoint.pointY)
                }

                else -> {
                    path.lineTo(keyPoint.pointX, keyPoint.pointY)
                }
            }
        }
        val rectF = RectF()
        path.computeBounds(rectF, false)
        // intersect returns whether the boxes overlap and also shrinks the local clipRectF to the
        // overlap, which is not used afterward.
        if (clipRectF.contains(rectF) || clipRectF.intersect(rectF)) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isPointVisible(param: DrawLineParam, keyPoint: KeyPoint): Boolean {
        val clipRectF = RectF(
            param.clipRect.left.toFloat(),
            param.clipRect.top.toFloat(),
            param.clipRect.right.toFloat(),
            param.clipRect.bottom.toFloat()
        )
        // The two checks are joined by "or": a point counts as visible when its x lies strictly
        // between left and right or its y strictly between top and bottom, and values exactly on
        // an edge do not count.
        if (keyPoint.pointX > clipRectF.left && keyPoint.pointX < clipRectF.right) {
            return true
        }
        if (keyPoint.pointY > clipRectF.top && keyPoint.pointY < clipRectF.bottom) {
            return true
        }
        return false
    }

    /**
     * 判断是否为有效的价格变化
     */
    @JvmStatic
    fun isValidChange(minChange: Double?): Boolean {
        // Null steps and near-zero steps, judged by doubleEquals, are rejected, which keeps
        // roundToStep from dividing by zero in snapKeyPoint.
        return if (minChange == null) false else !DrawLineNumberUtils.doubleEquals(minChange, 0.0)
    }

    /**
     * 判断坐标轴点位是否超出屏幕
     */
    private fun isOutsideAxis(scrollX: Float, xAxis: FloatArray): Boolean {
        // True at or left of 0, at or before the first entry, or at or after the last, so the
        // first and last entries act as the axis bounds.
        return scrollX <= 0 || scrollX <= xAxis[0] || scrollX >= xAxis[xAxis.size - 1]
    }

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x2 - x1).toDouble().pow(2) + (y2 - y1).toDouble().pow(2)).toFloat()
    }

    /**
     * 检测触摸点击尺寸
     */
    @JvmStatic
    fun isWithinTouchDistance(distance: Float): Boolean {
        // The touch radius is inclusive, so a distance of exactly 35 still counts as a hit.
        return distance <= 35.0f
    }

    /**
     * 将值按比例映射到屏幕坐标系中，验证边界情况
     */
    fun mapValueToPixelClamped(value: Double, top: Double, bottom: Double, viewHeight: Int, canvasHeight: Int): Int {
        // Here top is the larger value and bottom the smaller; any value outside that range
        // returns -1.
        if (value < bottom || value > top) {
            return -1
        }

        if (top == bottom) {
            // A flat range places every value midway between viewHeight and canvasHeight.
            return viewHeight + (canvasHeight - viewHeight) / 2
        }

        // bottom maps to canvasHeight and top to viewHeight; e.g. bottom 10, top 20, viewHeight
        // 100, canvasHeight 500 and value 15 give 500 - 400·0.5 = 300. Value 20 gives 100, which
        // is pushed to 101 so results stay strictly between the two heights.
        var finalY = (canvasHeight - (canvasHeight - viewHeight) * ((value - bottom) / (top - bottom))).toInt()
        if (finalY <= viewHeight) {
            finalY = viewHeight + 1
        } else if (finalY >= canvasHeight) {
            finalY = canvasHeight - 1
        }
        return finalY
    }

    /**
     * 按最小变化值对值进行四舍五入
     */
    @JvmStatic
    fun roundToStep(oldPrice: Double, minChange: Double): Double {
        // toInt truncates toward zero, so for positive values the remainder test below rounds half
        // up by steps; e.g. 1.27 with step 0.05 gives 25 steps and a remainder of about 0.02,
        // below 0.025, so the result is 1.25.
        val oldStepCount = (oldPrice / minChange).toInt()
        val roundedStepCount = if (oldPrice - oldStepCount * minChange >= minChange / 2) {
            oldStepCount + 1
        } else {
            oldStepCount
        }
        // The result is a Double multiple of minChange and can carry small binary rounding error.
        return roundedStepCount * minChange
    }

    /**
     * 将值按比例映射到屏幕坐标系中，不验证边界情况
     */
    @JvmStatic
    fun mapValueToPixel(value: Double, top: Double, bottom: Double, viewHeight: Int, canvasHeight: Int): Float {
        // Uses the same linear map as mapValueToPixelClamped but without range checks or clamping,
        // so values outside bottom..top land beyond the pixel range.
        val ratio = (value - bottom) / (top - bottom)
        return (canvasHeight - (canvasHeight - viewHeight) * ratio).toFloat()
    }

    /**
     * 将value的差值映射到屏幕像素差值
     */
    @JvmStatic
    fun scaleDifferenceToPixels(difference: Double, bottom: Int, top: Int, minPrice: Double, maxPrice: Double): Double {
        // Pixels per unit of value times difference; e.g. bottom 500, top 100 and a 10..20 range
        // give 40 px per unit, so 0.5 becomes 20 px.
        val proportion = (bottom - top) / (maxPrice - minPrice)
        return proportion * difference
    }

    /**
     * 在k柱形图的绘图rect上，将y轴坐标转换为value
     */
    @JvmStatic
    fun mapPixelToValue(axisY: Float, bottom: Int, top: Int, minPrice: Double, maxPrice: Double): Double {
        // axisY at bottom gives minPrice and axisY at top gives maxPrice; e.g. bottom 500, top
        // 100, range 10..20 and axisY 300 give 10 + 200/400 · 10 = 15.
        return minPrice + (bottom - axisY) / (bottom - top) * (maxPrice - minPrice)
    }
}
