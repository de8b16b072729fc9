/*
 * Draws a set of evenly spaced parallel lines clipped to param.clipRect. The first two key points
 * fix a base line in the form A·x + B·y + C = 0, and the third point sets the gap between
 * neighbouring lines. updateLineEquation recomputes the coefficients and, once every required
 * point is placed, refills expandedLines by stepping C outward in both directions until the lines
 * leave the rectangle. addPoint, onMove, calculateOffset and drawGridLines each call
 * updateLineEquation before reading the shared fields, so those fields are rebuilt from the
 * current key points first. createLinePath turns one C value into a segment cut at the rectangle
 * edges, and that segment is used both for drawing and for the inside test.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.GridLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.abs
import kotlin.math.sqrt

class GridLineHelper : DrawLineHelper() {
    /**
     * lineA, lineB and lineC are the coefficients of the base line through key points 0 and 1;
     * every parallel line shares A and B and differs only in C.
     */
    private var lineA: Float = 0f //A
    private var lineB: Float = 0f //B
    private var lineC: Float = 0f //C
    private var referenceC: Float = 0f //参考C（第三点对应的平行线系数C）
    /**
     * Each entry pairs a C value with a signed step index from the base line; cleared and refilled
     * by updateLineEquation, then read by buildGridPaths and calculateOffset.
     */
    private val expandedLines: MutableList<CWrapper> = mutableListOf() // 所有平行线
    override fun getRequiredPointCount(): Int = LineType.GRID_LINE.get().standardPointSize

    /**更新直线方程系数 */
    private fun updateLineEquation(param: DrawLineParam) {
        //获取当前正在绘制的直线
        val currentLine = currentLine ?: return
        // Returns before the clear, so with fewer than two points the previous coefficients and
        // parallel lines are kept.
        if (currentLine.keyPoints.size < 2) return
        //清空旧的平行线缓存
        expandedLines.clear()

        val baseX1 = currentLine.keyPoints[0].pointX
        val baseY1 = currentLine.keyPoints[0].pointY
        val baseX2 = currentLine.keyPoints[1].pointX
        val baseY2 = currentLine.keyPoints[1].pointY

        //计算直线 AX + BY + C = 0 的系数
        lineA = baseY2 - baseY1
        lineB = baseX1 - baseX2
        // Example: points (0,10) and (10,20) give A = 10, B = -10, C = 10·10 − 0·20 = 100, i.e.
        // 10x − 10y + 100 = 0, which is y = x + 10.
        lineC = baseX2 * baseY1 - baseX1 * baseY2

        //所有关键点都已确定时扩展平行线
        if (currentLine.keyPoints.size == getRequiredPointCount()) {
            // expandParallelLines reads keyPoints[2], so this branch depends on the required count
            // being at least three.
            expandParallelLines(param, currentLine)
        }
    }

    private fun expandParallelLines(param: DrawLineParam, currentLine: BaseLine) {
        val extPointX = currentLine.keyPoints[2].pointX
        val extPointY = currentLine.keyPoints[2].pointY
        //过第三点的平行线系数C
        referenceC = -(lineA * extPointX + lineB * extPointY)
        //第三点离基准线太近时, 不需要绘制平行线
        if (abs((lineA * extPointX + lineB * extPointY + lineC) / sqrt((lineA * lineA + lineB * lineB).toDouble())) < hitTolerance) return

        val cDifference = abs(lineC - referenceC)
        // A zero gap would leave C unchanged on every step of expandLines.
        if (cDifference <= 0) return
        // Both passes step by the same gap from lineC, one upward and one downward in C; whichever
        // direction matches the side of the third point reaches referenceC at index ±1.
        expandLines(param, cDifference, true)
        expandLines(param, cDifference, false)
    }

    /**构建所有平行线路径 */
    private fun buildGridPaths(
        currentLine: BaseLine,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): List<Pair<Path, Boolean>> {
        if (currentLine.keyPoints.size < 2) return emptyList()
        val paths = mutableListOf<Pair<Path, Boolean>>()
        //原始直线路径
        paths.add(Pair(createLinePath(left, right, top, bottom, lineC, 0).first, true))

        //遍历所有平行线, 生成路径
        expandedLines.forEach {
            // The flag is true only for the line whose C equals referenceC exactly, the one
            // through the third point.
            paths.add(Pair(
                createLinePath(left, right, top, bottom, it.c, it.index).first,
                it.c == referenceC
            ))
        }
        return paths
    }

    private fun createLinePath(left: Int, right: Int, top: Int, bottom: Int, c: Float, index: Int): Pair<Path, List<KeyPoint>> {
        val keyPoint1 = KeyPoint()
        val keyPoint2 = KeyPoint()

        // With B = 0 the line is vertical and cannot be written as y = kx + b.
        if (lineB != 0f) {
            //计算直线与矩形左右边界的交点
            val k = -lineA / lineB
            val b = -c / lineB
            var y1 = k * left + b
            var y2 = k * right + b
            // Example with left 0, top 0, right 100, bottom 100 and y = x + 10: y1 = 10 lies
            // inside, so the start is (0,10); y2 = 110 is below the bottom, so the end is the
            // bottom crossing at x = (100 − 10)/1 = 90, giving (90,100).
            when {
                y1 <= top -> { // 直线与左边界的交点在上边界之上, 取直线与上边界的交点
                    // Clamping keeps the x value on the rectangle, so a line that misses the box
                    // ends up at a corner.
                    keyPoint1.pointX = ((top - b) / k).coerceAtMost(right.toFloat()).coerceAtLeast(left.toFloat())
                    keyPoint1.pointY = top.toFloat()
                }
                y1 > top && y1 < bottom -> { // 矩形左边界与直线的交点在框内, 不计算直线与矩形上下边界的交点
                    keyPoint1.pointX = left.toFloat()
                    keyPoint1.pointY = y1
                }
                y1 >= bottom -> { // 直线与左边界的交点在下边界之下, 取直线与下边界的交点
                    keyPoint1.pointX = ((bottom - b) / k).coerceAtMost(right.toFloat()).coerceAtLeast(left.toFloat())
                    keyPoint1.pointY = bottom.toFloat()
                }
            }

            when {
                y2 <= top -> {
                    keyPoint2.pointX = ((top - b) / k).coerceAtMost(right.toFloat()).coerceAtLeast(left.toFloat())
                    keyPoint2.pointY = top.toFloat()
                }
                y2 > top && y2 < bottom -> {
                    keyPoint2.pointX = right.toFloat()
                    keyPoint2.pointY = y2
                }
                y2 >= bottom -> {
                    keyPoint2.pointX = ((bottom - b) / k).coerceAtMost(right.toFloat()).coerceAtLeast(left.toFloat())
                    keyPoint2.pointY = bottom.toFloat()
                }
            }
        } else {
            //直线为竖直方向
            keyPoint1.pointX = (currentLine?.keyPoints?.getOrNull(0)?.pointX ?: 0f) + index * abs((currentLine?.keyPoints?.getOrNull(2)?.pointX ?: 0f) - (currentLine?.keyPoints?.getOrNull(0)?.pointX ?: 0f))
            keyPoint1.pointY = top.toFloat()
            keyPoint2.pointX = keyPoint1.pointX
            keyPoint2.pointY = bottom.toFloat()
        }

        //生成路径
        val path = Path().apply {
            moveTo(keyPoint1.pointX, keyPoint1.pointY)
            lineTo(keyPoint2.pointX, keyPoint2.pointY)
        }

        // The endpoints are returned so expandLines can test them with hasPointInside.
        val pointList = mutableListOf(keyPoint1, keyPoint2)
        return Pair(path, pointList)
    }

    /**绘制所有平行线 */
    private fun drawGridLines(canvas: Canvas, param: DrawLineParam, currentLine: BaseLine) {
        //更新所有线的位置信息
        updateLineEquation(param)

        val paths = buildGridPaths(
            currentLine,
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )

        // Empty only when there are fewer than two key points.
        if (paths.isEmpty()) return

        val strokePaint = getStrokePaint(currentLine)
        val borderPaint = getBorderPaint(currentLine)

        paths.forEach {
            //绘制线段
            canvas.drawPath(it.first, strokePaint)
            //绘制选中状态的线段边框
            if (isEditingLine() && it.second) {
                canvas.drawPath(it.first, borderPaint)
            }
        }
    }

    companion object {
        private const val maxExpandSteps = 10000 // 防止死循环的安全值
        private const val hitTolerance: Float = 8.75f
    }

    /**
     * 构建平行线C值
     * @param param 绘图参数
     * @param cDifference C值之间的差值
     * @param isLeftExpand 是否向左(向上)扩展
     */
    private fun expandLines(
        param: DrawLineParam,
        cDifference: Float,
        isLeftExpand: Boolean
    ) {
        // Each pass starts at the base line itself, with index 0.
        var currentC = lineC
        var lineIndex = 0
        var shouldContinue = true // 控制是否继续扩展
        var safetyCounter = 0
        // While lines are still outside before any has been found, C keeps stepping for at most
        // maxExpandSteps tries. After the first line inside, shouldContinue is false, so the first
        // line outside ends the pass. Lines inside are not bounded by the counter.
        while (true) {
            val point =
                createLinePath(param.clipRect.left, param.clipRect.right, param.clipRect.top, param.clipRect.bottom, currentC, lineIndex).second
            //如果当前线在框内, 记录并为下一轮扩展准备
            if (hasPointInside(point, param)) {
                expandedLines.add(CWrapper(currentC, lineIndex))
                //准备下一个要扩展的C值
                if (isLeftExpand) {
                    currentC += cDifference
                    lineIndex += 1
                } else {
                    currentC -= cDifference
                    lineIndex -= 1
                }
                //重置扩展标记
                shouldContinue = false
            } else if (shouldContinue && safetyCounter < maxExpandSteps) {
                //尚未找到框内的线, 继续寻找
                if (isLeftExpand) {
                    currentC += cDifference
                    lineIndex += 1
                } else {
                    currentC -= cDifference
                    lineIndex -= 1
                }
            } else {
                break
            }
            safetyCounter++
        }
    }

    /**
     * 计算直线是否有点在框内
     * @param pointList 计算的直线
     * @param param 绘图参数
     * @return 是否有点在框内
     */
    private fun hasPointInside(pointList: List<KeyPoint>, param: DrawLineParam): Boolean {
        // A point counts as inside when either its x lies strictly between left and right or its y
        // lies strictly between top and bottom. Endpoints clamped to a corner fail both tests.
        pointList.forEach {
            //此点X坐标是否在左右边界之外
            val isIgnoreX = it.pointX <= param.clipRect.left || it.pointX >= param.clipRect.right
            //此点Y坐标是否在上下边界之外
            val isIgnoreY = it.pointY <= param.clipRect.top || it.pointY >= param.clipRect.bottom
            //X或Y任一方向在边界内, 即视为有点在框内
            if (!isIgnoreX || !isIgnoreY) return true
        }
        return false
    }

    override fun addPoint(param: DrawLineParam) {
        // updateLineEquation runs after the base handling, so it reads the key points as they
        // stand afterwards.
        super.addPoint(param)
        //更新直线位置
        updateLineEquation(param)
    }

    /**
     * Every grid line is accepted, whatever its position.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean = true

    /**
     * Replaces the edited line with a new GridLine carrying this type's tag, name and defaults.
     */
    override fun onEditFinished() {
        currentLine = GridLine().apply {
            tag = LineType.GRID_LINE.type
            description = LineType.GRID_LINE.get().name
            this.applyDefaults()
        }
    }

    override fun onMove(param: DrawLineParam) {
        super.onMove(param)
        //更新直线位置
        updateLineEquation(param)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        //获取当前正在绘制的直线信息
        val currentLine = this.currentLine ?: return

        // When hasMinXPoint() is true, nothing is drawn.
        if (hasMinXPoint()) return

        //如果正在编辑直线
        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        //裁剪画布, 超出矩形框的部分不绘制
        canvas.save()
        // Parallel lines are computed to the rectangle edges; the clip also cuts any stroke width
        // that spills past them.
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)

        //绘制所有平行线
        drawGridLines(canvas, param, currentLine)

        //恢复画布
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        //直线未创建则创建并初始化
        if (currentLine == null) {
            // Reuses the existing line and only creates one when none exists, so key points
            // collected so far are kept.
            currentLine = GridLine()
        }

        currentLine!!.apply {
            //key名
            name = DrawLineUtils.buildParamKey(param)
            //正在绘制的点
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // The maximum value means this helper never wins a hit test in that state.
        if (hasMinXPoint()) return Float.MAX_VALUE
        val x: Float = param.motionEvent.x
        val y: Float = param.motionEvent.y

        //第一、第三个关键点的X坐标, 用于计算竖直线之间的间距
        val offsetX = currentLine?.keyPoints?.firstOrNull()?.pointX ?: 0f
        // Both values fall back to 0 when a point is missing, so the vertical-line gap is then
        // measured from 0.
        val x1: Float = currentLine?.keyPoints?.getOrNull(2)?.pointX ?: 0f

        // 重新计算A,B,C
        updateLineEquation(param)

        // The candidates are every expanded line plus the base line at index 0.
        val cList: MutableList<CWrapper> = mutableListOf()
        cList.addAll(expandedLines)
        cList.add(CWrapper(lineC, 0))
        var minOffset = Float.MAX_VALUE

        for (index in cList) {
            val offset: Float = if (lineB == 0f) {
                //计算手指位置到竖直线的水平距离
                abs(offsetX + index.index * abs(x1 - offsetX) - x)
            } else {
                // Perpendicular distance to each parallel line. Example: 10x − 10y + 100 = 0 and a
                // touch at (50,50) give |500 − 500 + 100| / √200 ≈ 7.07.
                abs((lineA * x + lineB * y + index.c) / sqrt((lineA * lineA + lineB * lineB).toDouble())).toFloat()
            }
            if (offset < minOffset) {
                minOffset = offset
            }
        }
        return minOffset
    }

}
