/*
 * Fits a least-squares line through a price series between the two key points the user places,
 * then draws it with optional dashed copies shifted by multiples of the fit's RMS pixel error and
 * a filled band spanning those shifts. addPoint and onMove let the parent update the points first
 * and then refit them, so each touch change rewrites the key points' yData and pointY from the
 * fit. Drawing, hit-testing in calculateOffset and clip checks in isLineValid all recompute the
 * RMS error from currentLine and the same param. When no error can be computed, each of them
 * treats the line as a plain line without offset copies or band.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.RegressionLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCrossPeriodUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.toRectF
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 线性回归辅助类：处理线性回归线的拟合与交互行为。
 *
 * 功能特点：
 * - 使用最小二乘法进行线性回归拟合
 * - 支持多个缩放比例的偏移线绘制
 * - 支持均方根误差计算与偏移带显示
 */
class RegressionLineHelper : DrawLineHelper() {

    /** 调用父类逻辑后根据吸附参数重新拟合回归线。 */
    override fun onMove(param: DrawLineParam) {
        // The parent moves the points first; the refit that follows then replaces their vertical
        // position with values from the fit.
        super.onMove(param)
        fitLineToAbsorbent(param)
    }

    /**
     * 将当前临时绘制的线根据吸附参数进行拟合调整。
     * @param param 绘制录入参数
     */

    private fun fitLineToAbsorbent(param: DrawLineParam) {
        // Until enough points exist there is no pair of indexes to fit between.
        if (needsMorePoints()) return
        // close is preferred and price is the fallback; with neither, the line stays as the user
        // drew it.
        val close = param.absorbent?.close ?: param.absorbent?.price ?: return
        val line = currentLine ?: return
        val anchor = line.keyPoints
        // start and end are the same objects as anchor[0] and anchor[1], so writing yData through
        // them is seen by the pixel mapping below whichever way the user drew the line.
        val (start, end) = orderByX(anchor[0], anchor[1])
        val lenBlock1 = findTimeIndex(start.xTime, param, true)
        val lenBlock2 = findTimeIndex(end.xTime, param, false)
        val (slope, intercept) = fitLinearRegression(lenBlock1, lenBlock2, close) ?: return
        // The fit is evaluated at the raw series indexes. For example, close = [1, 2, 3] over
        // indexes 0..2 gives slope 1 and intercept 1, so the left point gets 1 and the right point
        // gets 3.
        start.yData = slope * lenBlock1 + intercept
        end.yData = slope * lenBlock2 + intercept
        // Converts the fitted values back to screen y so the drawn line follows the fit; both
        // calls use identical mapping parameters.
        anchor[0].pointY = DrawLineCalculateUtil.mapValueToPixel(
            value = anchor[0].yData,
            top = param.ratio,
            bottom = param.offset,
            viewHeight = param.clipRect.top + param.count,
            canvasHeight = param.clipRect.bottom + param.thickness
        )
        anchor[1].pointY = DrawLineCalculateUtil.mapValueToPixel(
            value = anchor[1].yData,
            top = param.ratio,
            bottom = param.offset,
            viewHeight = param.clipRect.top + param.count,
            canvasHeight = param.clipRect.bottom + param.thickness
        )
    }

    /**
     * 绘制当前回归线。
     * @param canvas 画布实例
     * @param param 绘制录入参数
     * @param line 目标线段对象，包含起点与终点等信息。
     */

    private fun drawRegressionLine(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        // createCustomConfigList is called before customConfigs is read here and in
        // drawScaleBands.
        createCustomConfigList(line)
        // Only draws once the point count equals the required count; keyPoints[0] and [1] are read
        // right after.
        if (line.keyPoints.size != getRequiredPointCount()) return
        // The band and the dashed copies are painted before the main path, so the solid line sits
        // on top of them.
        drawScaleBands(line, param, canvas)
        val path = Path()
        path.moveTo(line.keyPoints[0].pointX, line.keyPoints[0].pointY)
        path.lineTo(line.keyPoints[1].pointX, line.keyPoints[1].pointY)
        canvas.drawPath(path, getStrokePaint(line))
        // While editing, the same path is stroked a second time with the border paint.
        if (isEditingLine()) {
            canvas.drawPath(path, getBorderPaint(line))
        }
    }

    /**
     * 绘制单条虚线偏移线，用于缩放比例辅助线。
     * @param canvas 画布实例
     * @param startPoint 起始点
     * @param endPoint 结束点
     * @param line 目标线段对象，包含起点与终点等信息。
     * @param scale 偏移倍数
     * @param offset 基础偏移量
     */

    private fun drawDashedOffsetLine(
        canvas: Canvas, startPoint: KeyPoint, endPoint: KeyPoint, line: BaseLine, scale: Float, offset: Double,
    ) {
        // Dash pattern: an on length of strokeWidth + 10 and an off length of 5, with a phase of
        // 1.
        val dashPaint = getStrokePaint(line).apply {
            pathEffect = DashPathEffect(floatArrayOf(strokeWidth + 10F, 5F), 1F)
        }
        val dashPath = Path()
        // Android's y axis grows downward, so a positive scale shifts the copy up. With offset 4
        // and scale 2, the copy sits 8 px above the line.
        dashPath.moveTo(endPoint.pointX, endPoint.pointY - (offset * scale).toFloat())
        dashPath.lineTo(startPoint.pointX, startPoint.pointY - (offset * scale).toFloat())
        canvas.drawPath(dashPath, dashPaint)
    }

    /**
     * 绘制缩放比例的多条偏移线。
     * @param line 目标线段对象，包含起点与终点等信息。
     * @param param 绘制录入参数
     * @param canvas 画布实例
     */

    private fun drawScaleBands(line: BaseLine, param: DrawLineParam, canvas: Canvas) {
        if (line.customConfigs.isEmpty()) return
        // Both limits start at 0, so the band always reaches the fitted line. Scales 1 and 2 give
        // a band from 0 to 2; scales -1 and 1 give a band from -1 to 1.
        var minScale = 0F
        var maxScale = 0F
        val offset = computeRmsError(param)
        // The sentinel means no error is available, so neither the copies nor the band are drawn.
        if (offset == Double.MAX_VALUE) return
        line.customConfigs.forEach {
            // A scale that does not parse as a number is skipped and does not affect the band
            // limits.
            val scale = it.scale.toFloatOrNull() ?: return@forEach
            drawDashedOffsetLine(canvas, line.keyPoints[0], line.keyPoints[1], line, scale, offset)
            minScale = min(minScale, scale)
            maxScale = max(maxScale, scale)
        }
        drawBandArea(canvas, line.keyPoints[0], line.keyPoints[1], minScale, maxScale, offset)
    }

    /**
     * 绘制最小与最大缩放比例之间的填充区域。
     * @param canvas 画布实例
     * @param startPoint 起始点或锚点
     * @param endPoint 结束点或拖拽终点
     * @param minScale 最小缩放比例
     * @param maxScale 最大缩放比例
     * @param offset 基础偏移量
     */

    private fun drawBandArea(
        canvas: Canvas, startPoint: KeyPoint, endPoint: KeyPoint, minScale: Float, maxScale: Float, offset: Double,
    ) {
        val line = currentLine ?: return
        val path = buildBandPath(startPoint, endPoint, minScale, maxScale, offset)
        canvas.drawPath(path, getLabelPaint(line))
    }

    /**
     * 使用最小二乘法进行线性回归拟合。
     * @param lenBlock1 第一个数据索引
     * @param lenBlock2 第二个数据索引
     * @param close 参与拟合的数值序列
     * @return 斜率与截距，无法拟合时返回 null
     */

    private fun fitLinearRegression(lenBlock1: Int, lenBlock2: Int, close: DoubleArray): Pair<Double, Double>? {
        // An unresolved index, or a single index (which would give a zero denominator), means
        // there is nothing to fit.
        if (lenBlock1 == INVALID_INDEX || lenBlock2 == INVALID_INDEX || lenBlock1 == lenBlock2) return null
        // The midpoint of a full integer range equals the mean of its indexes, so centring on it
        // makes numerator / denominator the least-squares slope.
        val center = (lenBlock1 + lenBlock2) / 2.0
        val start = min(lenBlock1, lenBlock2)
        val end = max(lenBlock1, lenBlock2)
        // Indexes past the end of the series cannot be fitted.
        if (end >= close.size) return null
        var numerator = 0.0
        var sum = 0.0
        for (i in start..end) sum += close[i]
        val average = sum / (end - start + 1)
        var denominator = 0.0
        for (i in start..end) {
            val positionX = i - center
            numerator += (close[i] - average) * positionX
            denominator += positionX.pow(2.0)
        }
        val slope = numerator / denominator
        // The fitted line passes through (center, average); the intercept re-expresses it in raw
        // index terms, so y = slope * i + intercept.
        val intercept = average - center * slope
        return Pair(slope, intercept)
    }

    /**
     * 按照横坐标顺序排序两个关键点。
     * @param startPoint 起始点或锚点
     * @param endPoint 结束点或拖拽终点
     * @return 横坐标较小的点在前的点对
     */

    private fun orderByX(startPoint: KeyPoint, endPoint: KeyPoint): Pair<KeyPoint, KeyPoint> {
        // When pointX is equal, endPoint is returned first.
        val first = if (startPoint.pointX < endPoint.pointX) startPoint else endPoint
        val second = if (startPoint.pointX < endPoint.pointX) endPoint else startPoint
        return Pair(first, second)
    }

    /**
     * 计算拟合的均方根误差（RMS Error）。
     * @param param 绘制录入参数
     * @return 返回计算后的均方根误差（RMS Error）
     */

    private fun computeRmsError(param: DrawLineParam): Double {
        // Double.MAX_VALUE marks "no error available"; callers then leave the offset lines and the
        // band out.
        val line = currentLine ?: return Double.MAX_VALUE
        val keyPoints = line.keyPoints ?: return Double.MAX_VALUE
        if (keyPoints.size < 2) return Double.MAX_VALUE
        val lineWidths = param.lineWidths ?: return Double.MAX_VALUE
        var sumError = 0.0
        val equation = DrawLineCalculateUtil.createLinearEquation(keyPoints[0], keyPoints[1])
        val close = param.absorbent?.close ?: param.absorbent?.price ?: return Double.MAX_VALUE
        val (startPoint, endPoint) = orderByX(keyPoints[0], keyPoints[1])
        val startIndex = findTimeIndex(startPoint.xTime, param, true)
        val endIndex = findTimeIndex(endPoint.xTime, param, false)
        val minIndex = min(startIndex, endIndex)
        val maxIndex = max(startIndex, endIndex)
        // If b is 0 the line is vertical and y cannot be solved from x. A negative minIndex covers
        // INVALID_INDEX.
        if (equation.b == 0f || minIndex < 0) return Double.MAX_VALUE
        // For each bar, compares the line's screen y at that bar's screen x with the screen y of
        // the close value.
        for (i in minIndex..maxIndex) {
            val posX = DrawLineCalculateUtil.getAxisPosition(
                axisIndex = i,
                xAxis = lineWidths,
                mAnimateStartX = param.status,
                left = param.clipRect.left,
                mCandleWidth = param.threshold
            )
            val value =
                -(equation.c + equation.a * posX) / equation.b
            val pixel = DrawLineCalculateUtil.mapValueToPixel(
                value = close[i],
                top = param.ratio,
                bottom = param.offset,
                viewHeight = param.clipRect.top + param.count,
                canvasHeight = param.clipRect.bottom + param.thickness
            )
            sumError += (value - pixel).toDouble().pow(2.0)
        }
        // The result is in pixels, so callers subtract it directly from pointY. Pixel errors of 3
        // and 4 over two bars give sqrt((9 + 16) / 2) ≈ 3.54.
        return sqrt(sumError / (maxIndex - minIndex + 1))
    }

    /**
     * 根据 X 值查找时间索引。
     * @param xTime X 坐标对应的值
     * @param param 绘制录入参数
     * @param isMinTime 是否取最小值时间
     * @return 根据 X 值查找时间索引
     */

    private fun findTimeIndex(xTime: Long, param: DrawLineParam, isMinTime: Boolean): Int {
        val prices = param.prices ?: return INVALID_INDEX
        // isMinTime tells the lookup which side of the range this time bounds: true for the left
        // point, false for the right.
        return DrawLineCrossPeriodUtil.findIndex(prices, xTime, isMinTime)
    }

    /**
     * 构建缩放带区域的闭合路径。
     * @param startPoint 起始点或锚点
     * @param endPoint 结束点或拖拽终点
     * @param minScale 最小缩放比例
     * @param maxScale 最大缩放比例
     * @param offset 基础偏移量
     * @return 缩放带区域的闭合路径
     */

    private fun buildBandPath(
        startPoint: KeyPoint, endPoint: KeyPoint, minScale: Float, maxScale: Float, offset: Double
    ): Path {
        val path = Path()
        // Traces the min-scale edge from left to right, then the max-scale edge from right to
        // left, and closes the shape into a quadrilateral.
        path.moveTo(startPoint.pointX, startPoint.pointY - (minScale * offset).toFloat())
        path.lineTo(endPoint.pointX, endPoint.pointY - (minScale * offset).toFloat())
        path.lineTo(endPoint.pointX, endPoint.pointY - (offset * maxScale).toFloat())
        path.lineTo(startPoint.pointX, startPoint.pointY - (offset * maxScale).toFloat())
        path.close()
        return path
    }

    /** 调用父类逻辑后根据录入参数重新拟合辅助线。 */
    override fun addPoint(param: DrawLineParam) {
        // Same order as onMove: the parent records the point first, then the fit adjusts it.
        super.addPoint(param)
        fitLineToAbsorbent(param)
    }

    /** 使用默认参数初始化回归线。 */
    override fun onEditFinished() {
        // Replaces any current line with a fresh RegressionLine carrying the type tag, the name
        // and the defaults.
        currentLine = RegressionLine().apply {
            tag = LineType.REGRESSION_LINE.type
            description = LineType.REGRESSION_LINE.get().name
            applyDefaults()
        }
    }

    /**
     * 在裁剪区域内绘制线性回归线。
     * @param canvas 画布实例
     * @param param 绘制录入参数
     */
    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        // When hasMinXPoint() is true, nothing is drawn.
        if (hasMinXPoint()) return
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        // save and restore confine the clip to this line's drawing.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        drawRegressionLine(canvas, param, line)
        canvas.restore()
    }

    /** 为回归线写入参数键与锚点。 */
    override fun prepareParam(param: DrawLineParam) {
        // Creates the line only if it is missing; the key and anchor point are rewritten on every
        // call.
        if (currentLine == null) currentLine = RegressionLine()
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /** 计算手指距离回归线及其延展带的最小距离，用于命中判断。 */
    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE acts as "no hit".
        if (hasMinXPoint()) return Float.MAX_VALUE
        val line = currentLine ?: return Float.MAX_VALUE
        createCustomConfigList(line)
        if (line.customConfigs.isEmpty()) {
            return DrawLineCalculateUtil.distanceToLine(line, param)
        }
        // Starts from the distance to the main line and keeps the minimum over every shifted copy.
        // An unparseable scale counts as 0, which reproduces the main line.
        val minScaleOffset = DrawLineCalculateUtil.distanceToLine(line, param)
        val startPoint = line.keyPoints[0]
        val endPoint = line.keyPoints[1]
        return line.customConfigs.fold(minScaleOffset) { acc, config ->
            val offset = (config.scale.toFloatOrNull() ?: 0f) * computeRmsError(param).toFloat()
            // If the RMS sentinel Double.MAX_VALUE is converted to Float, it becomes infinity.
            // Multiplying gives infinity, or NaN for a scale of 0, so that copy is ignored.
            if (offset.isInfinite() || offset.isNaN()) {
                return@fold acc
            }
            val newStartPoint = KeyPoint(x = startPoint.pointX, y = startPoint.pointY - offset)
            val newEndPoint = KeyPoint(x = endPoint.pointX, y = endPoint.pointY - offset)
            val x = param.motionEvent.x
            val y = param.motionEvent.y
            min(
                acc,
                DrawLineCalculateUtil.distanceToSegment(x, y, newStartPoint, newEndPoint)
            )
        }
    }

    /**
     * 判断当前线段是否处于裁剪区域内，包括缩放带参与计算。
     * @param param 绘制录入参数
     * @param line 目标线段对象，包含起点与终点等信息。
     * @return 线段或缩放带与裁剪区域相交时返回 true
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        createCustomConfigList(line)
        // Without configs or a complete point set, the parent's check for the bare line applies.
        if (line.customConfigs.isEmpty() || needsMorePoints()) {
            return super.isLineValid(param, line)
        }
        // As in drawScaleBands, the limits start at 0, but here an unparseable scale counts as 0
        // instead of being skipped.
        var minLogScale = 0f
        var maxLogScale = 0f
        line.customConfigs.forEach { config ->
            val logScale = config.scale.toFloatOrNull() ?: 0f
            minLogScale = min(minLogScale, logScale)
            maxLogScale = max(maxLogScale, logScale)
        }
        val baseValue = computeRmsError(param)
        if (baseValue == Double.MAX_VALUE) return super.isLineValid(param, line)
        val path = buildBandPath(
            startPoint = line.keyPoints[0],
            endPoint = line.keyPoints[1],
            minScale = minLogScale,
            maxScale = maxLogScale,
            offset = baseValue,
        )
        // intersect returns true on any overlap. It also shrinks rectF1 to the overlap, which is
        // not used afterwards.
        val rectF1 = param.clipRect.toRectF()
        val rectF2 = RectF().apply { path.computeBounds(this, false) }
        return rectF1.contains(rectF2) || rectF1.intersect(rectF2)
    }

    /** 返回回归线所需的关键点数量。 */
    override fun getRequiredPointCount(): Int = LineType.REGRESSION_LINE.get().standardPointSize


    companion object {
        /** 无效索引标记。 */
        private const val INVALID_INDEX = -1
    }


}
