/*
 * Implements a chart drawing tool that marks an entry price with a horizontal base line plus one
 * profit level and one loss level. Each level is stored in a CustomConfig as a whole number of
 * price steps from the entry. The first tap places and snaps the entry, and the second adds the
 * base line's end and a mirrored pair of expand points. Later drags move either the entry or one
 * expand point, clamped so that neither crosses the other. On every draw the configs' step counts
 * are turned back into expand-point prices and pixels, so the configs decide where the levels
 * appear; subclasses choose through isProfitMode whether profit sits above or below the entry.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.ExpandPointsLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineNumberUtils
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.parseRounded
import com.zenvivo.b2c.android.drawline.util.pricePrecisionStep
import com.zenvivo.b2c.android.drawline.util.toRectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Expects keyPoints[0] to be the entry and keyPoints[1] the base line's end at the same price; for
 * an ExpandPointsLine the levels live in keyPoints2, each tagged profit or loss in
 * unknownAttributes.
 */
abstract class AbstractProfitLossLineHelper : DrawLineHelper() {

    /**
     * The label templates are read from app resources on first use, so appContext must be set
     * before the first label is drawn.
     */
    private val openContentLazy = lazy {
        DrawLineProxyManager.appContext.resources.getString(R.string.draw_line_tips_open_price)
    }

    private val openContent by openContentLazy

    private val profitContentLazy = lazy {
        DrawLineProxyManager.appContext.resources.getString(R.string.draw_line_tips_profit_price)
    }

    private val profitContent by profitContentLazy

    private val lossContentLazy = lazy {
        DrawLineProxyManager.appContext.resources.getString(R.string.draw_line_tips_loss_price)
    }

    private val lossContent by lossContentLazy


    /**
     * 移动选中的点：中心点或扩展点
     */
    override fun moveLastPoint(param: DrawLineParam) {
        if (currentLine != null && lastPoint != null && currentLine is ExpandPointsLine) {
            val baseLine = currentLine as BaseLine
            baseLine as ExpandPointsLine
            // While the line is still being built, dragging changes nothing here.
            if (needsMorePoints()) { // 前 2 点
                return
            }
            // 移动中心点，即移动第 1 个点
            if (baseLine.keyPoints.indexOf(lastPoint) == 0) {
                updateBasePoint(param, baseLine.keyPoints, baseLine.keyPoints2, baseLine)
            } else {
                if (baseLine.keyPoints2.contains(lastPoint)) {
                    updateSingleExpandPoint(
                        param,
                        baseLine.keyPoints2,
                        (baseLine.keyPoints2).indexOf(lastPoint),
                        baseLine.keyPoints,
                        baseLine.customConfigs
                    )
                }
            }
        }
    }


    /**
     * 同步扩展点数据并绘制扩展线
     */
    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        if (currentLine != null) {
            if (hasMinXPoint()) {
                return
            }
            // Configs must exist before syncing, because syncExpandPoints derives one expand point
            // per config and re-maps its price to pixels for the current ratio and offset.
            createCustomConfigList(currentLine!!)
            syncExpandPoints(currentLine!!, param)

            // 获得焦点后才画线
            if (isEditingLine()) {
                onDraw(canvas, param)
            }
            // The levels and labels are clipped to the chart area, and save/restore keeps that
            // clip from affecting later drawing.
            canvas.save()
            canvas.clipRect(
                param.clipRect.left.toFloat(),
                param.clipRect.top.toFloat(),
                param.clipRect.right.toFloat(),
                param.clipRect.bottom.toFloat(),
            )
            drawExpandLines(canvas, currentLine!!, param)
            canvas.restore()
        }
    }


    override fun calculateOffset(param: DrawLineParam): Float {
        if (currentLine == null) {
            // Float.MAX_VALUE means no hit, so an unfinished line is never picked.
            return Float.MAX_VALUE
        }
        if (needsMorePoints()) {
            return Float.MAX_VALUE
        }
        createCustomConfigList(currentLine!!)
        // The base line distance is taken before syncExpandPoints, but the expand legs are
        // measured after it, at their current pixel positions.
        var currentDistance: Float = DrawLineCalculateUtil.distanceToLine(currentLine!!, param)
        syncExpandPoints(currentLine!!, param)
        if (currentLine is ExpandPointsLine) {
            val baseLine = currentLine as BaseLine
            baseLine as ExpandPointsLine
            // Each level adds the horizontal leg from the entry's x at that level's height to the
            // expand point, and the smallest distance wins.
            for (expandPoint in baseLine.keyPoints2) {
                currentDistance = minOf(
                    currentDistance, DrawLineCalculateUtil.distanceToSegment(
                        param.motionEvent.x,
                        param.motionEvent.y,
                        baseLine.keyPoints.firstOrNull()?.let {
                            KeyPoint(it.pointX, expandPoint.pointY)
                        } ?: continue,
                        expandPoint
                    )
                )
            }
        }
        return currentDistance
    }

    override fun addPoint(param: DrawLineParam) {
        if (currentLine != null) {
            // A first tap adds the entry and snaps its price to the precision step; every later
            // tap builds the base end and the levels.
            if (currentLine!!.keyPoints.size == 0) {
                super.addPoint(param)
                DrawLineCalculateUtil.snapKeyPoint(
                    currentLine!!.keyPoints[0],
                    param.pricePrecisionStep,
                    param
                )
            } else {
                createExpandPoints(param)
            }
        }
    }

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        if (line is ExpandPointsLine) {
            if (line.keyPoints2.isEmpty()) {
                return super.isLineValid(param, line)
            }

            // The vertical span starts at the entry and widens over every level, e.g. an entry at
            // y 200 with levels at 150 and 250 gives 150..250.
            var lineY1 = line.keyPoints.first().pointY
            var lineY2 = line.keyPoints.first().pointY
            for (expandPoint in line.keyPoints2) {
                lineY1 = minOf(expandPoint.pointY, lineY1)
                lineY2 = maxOf(expandPoint.pointY, lineY2)
            }

            val path = Path().apply {
                moveTo(line.keyPoints.first().pointX, lineY1)
                lineTo(line.keyPoints.last().pointX, lineY1)
                lineTo(line.keyPoints.last().pointX, lineY2)
                lineTo(line.keyPoints.first().pointX, lineY2)
                close()
            }

            return param.clipRect.toRectF().let { clipRect ->
                val bounds = RectF()
                path.computeBounds(bounds, false)
                // The line counts as valid when its bounding box lies inside the clip area or
                // overlaps it.
                clipRect.contains(bounds) || clipRect.intersect(bounds)
            }
        }
        return super.isLineValid(param, line)
    }

    private fun updateBasePoint(
        param: DrawLineParam,
        keyPoints: MutableList<KeyPoint>,
        keyPoints2: MutableList<KeyPoint>,
        baseLine: BaseLine
    ) {
        val basePoint = keyPoints.first()
        // Gives a price one step inside the nearest level when the touch has reached or passed it,
        // which keeps the entry between both levels.
        val targetYData = calcOutsideTarget(param, keyPoints2)

        super.moveLastPoint(param)
        if (targetYData != UNSET_DISTANCE) {
            basePoint.yData = targetYData
        }
        val minChange = param.pricePrecisionStep
        DrawLineCalculateUtil.snapKeyPoint(basePoint, minChange, param)
        // After snapping, the base end takes the entry's pixel Y and price so the base line stays
        // horizontal.
        keyPoints[1].pointY = basePoint.pointY

        keyPoints[1].yData = basePoint.yData
        // Step counts are recomputed from the new entry to the unchanged level prices, so both
        // levels keep their prices while the entry moves.
        this.updateConfigValues(baseLine, basePoint, minChange)
    }

    /**
     * 仅移动扩展点，即移动中心点和唯一的其他点
     */
    private fun updateSingleExpandPoint(
        param: DrawLineParam,
        expandKeyPoints: MutableList<KeyPoint>,
        expandIndex: Int,
        keyPoints: MutableList<KeyPoint>,
        customConfigs: List<CustomConfig>
    ) {
        val centerPoint = keyPoints.first()
        val movePoint = expandKeyPoints[expandIndex]
        val movePointIsProfit = isProfitPoint(movePoint)
        // True when the dragged point must stay above the entry; computeBoundaryX gives the clamp
        // price for crossing it.
        val movePointAbove = isProfitSide(movePointIsProfit)
        val maxYData = computeBoundaryX(movePointAbove, param, centerPoint)

        super.moveLastPoint(param)
        // The right edge follows the drag: the base end and every other level take the touch x.
        setPointXAndRefresh(param.motionEvent.x, param, keyPoints[1])
        expandKeyPoints.forEach { expand ->
            if (expand != movePoint) {
                setPointXAndRefresh(param.motionEvent.x, param, expand)
            }
        }

        // If the drag reached or crossed the entry, the point is held one step beyond it before
        // snapping.
        if (maxYData != Double.MAX_VALUE) {
            movePoint.yData = maxYData
        }
        val minChange = param.pricePrecisionStep
        DrawLineCalculateUtil.snapKeyPoint(movePoint, minChange, param)

        val steps = countStepsBetween(centerPoint, movePoint, minChange)
        // Only configs on the dragged point's side get the new count; the other level keeps its
        // distance.
        customConfigs.forEach { config ->
            if (movePointIsProfit == isProfitConfig(config)) {
                config.scale = steps.toString()
            }
        }
    }

    /**
     * 创建扩展点
     */
    private fun createExpandPoints(param: DrawLineParam) {
        if (currentLine == null) {
            return
        }

        // 创建基准线的第二个点
        val currentParamKey = DrawLineUtils.buildParamKey(param)
        val stockKey = DrawLineProxyManager.basicProxy.buildKey(param.stock.code, param.stock.market)
        DrawLineCache.setDirty(currentParamKey, stockKey, false)
        // The base end takes the touch x but the entry's pixel Y and price, so the base line is
        // horizontal.
        val baseKeyPoint = KeyPoint().apply {
            pointX = param.motionEvent.x
            pointY = currentLine!!.keyPoints[0].pointY
            refreshPointPosition(this, param)
            yData = currentLine!!.keyPoints[0].yData
        }
        currentLine!!.keyPoints.add(baseKeyPoint)

        // 创建两个扩展点
        if (currentLine is ExpandPointsLine) {
            val expandPoint1 = KeyPoint().apply {
                pointX = param.motionEvent.x
                pointY = param.motionEvent.y
                refreshPointPosition(this, param)

                val minChange = param.pricePrecisionStep
                // The first level's price comes from the touch Y and is then snapped to a whole
                // step.
                DrawLineCalculateUtil.updateKeyPointY(this, param)
                DrawLineCalculateUtil.snapKeyPoint(this, minChange, param)
            }
            // 计算步数
            val steps = countStepsBetween(baseKeyPoint, expandPoint1, param.pricePrecisionStep)
            val expandPoint2 = KeyPoint().apply {
                pointX = param.motionEvent.x
                // Mirror example: entry at y 200 and price 10.00, touch at y 150 and price 10.30
                // gives y 250 and price 9.70.
                pointY = baseKeyPoint.pointY * 2 - expandPoint1.pointY
                refreshPointPosition(this, param)
                // 关于基准点对称的点
                yData = baseKeyPoint.yData * 2 - expandPoint1.yData
            }
            // A smaller pixel Y is higher on screen, so this is true when the touch is above the
            // entry.
            val expandPoint1UpKeypoint1 = expandPoint1.pointY < baseKeyPoint.pointY
            val pair = assignProfitLoss(expandPoint1, expandPoint2, expandPoint1UpKeypoint1)
            currentLine?.let {
                val baseLine = currentLine as BaseLine
                baseLine as ExpandPointsLine
                // One point is added per config in config order, which syncExpandPoints relies on
                // when it updates keyPoints2[i] from customConfigs[i].
                baseLine.customConfigs.forEach { config ->
                    if (isProfitConfig(config)) {
                        baseLine.keyPoints2.add(pair.first)
                    } else {
                        baseLine.keyPoints2.add(pair.second)
                    }
                    // 设置步数
                    config.scale = steps.toString()
                }
            }
            // The new level becomes the selected point so the same gesture keeps dragging it.
            lastPoint = (expandPoint1)
            DrawLineCache.mLastPoint = (expandPoint1)
        }
        // The line is cached even when it is not an ExpandPointsLine.
        cacheLine(param, currentLine!!)
    }

    /**
     * 同步扩展点数据到mCurrentLine
     */
    private fun syncExpandPoints(baseLine: BaseLine, param: DrawLineParam) {
        if (baseLine is ExpandPointsLine && baseLine.keyPoints.size == 2) {
            val minChange = param.pricePrecisionStep
            // A count mismatch, as on the first sync, rebuilds every point with its tag; otherwise
            // points are updated in place by index.
            val updatePY = baseLine.keyPoints2.size != baseLine.customConfigs.size
            if (updatePY) {
                baseLine.keyPoints2.clear()
            }
            baseLine.customConfigs.forEachIndexed { i, config ->
                val scale = config.scale.parseRounded()

                val isProfit = isProfitConfig(config)
                // Example with step 0.01, entry 10.00 and scale 50: a level on the upper side gets
                // 10.50, on the lower side 9.50.
                val updateY = if (isProfitSide(isProfit)) {
                    baseLine.keyPoints[0].yData + scale * minChange
                } else {
                    baseLine.keyPoints[0].yData - scale * minChange
                }
                val py = DrawLineCalculateUtil.mapValueToPixel(
                    updateY,
                    param.ratio,
                    param.offset,
                    param.clipRect.top + param.count,
                    param.clipRect.bottom + param.thickness
                )

                if (updatePY) {
                    val newPointKey = KeyPoint(
                        x = baseLine.keyPoints[1].pointX,
                        y = py,
                        yData = updateY
                    )
                    // 给点打上标签，标识这个点是否是盈利点
                    setProfitFlag(isProfit, newPointKey)
                    baseLine.keyPoints2.add(newPointKey)
                } else {
                    // The level keeps the base end's x, so all legs end where the base line ends.
                    baseLine.keyPoints2[i].pointX = baseLine.keyPoints[1].pointX
                    baseLine.keyPoints2[i].pointY = py
                    baseLine.keyPoints2[i].yData = updateY
                }
            }
        }
    }

    /**
     * 设置盈利标志，便于识别准确的盈利点
     */
    private fun setProfitFlag(isProfit: Boolean, keyPoint: KeyPoint) {
        // isProfitPoint reads this tag, so points built elsewhere must be tagged too.
        keyPoint.unknownAttributes[IS_PROFIT_KEY] = if (isProfit) PROFIT_VALUE else LOSS_VALUE
    }

    /**
     * True when the point belongs above the entry: the profit point in profit mode, the loss point
     * otherwise.
     */
    private fun isProfitSide(upIsProfit: Boolean): Boolean =
        isProfitMode() && upIsProfit || !isProfitMode() && !upIsProfit

    /**
     * Returns a clamp price one step past the entry when the touch is at or beyond the entry's
     * pixel row on the wrong side, else Double.MAX_VALUE; e.g. entry 10.00 at y 200, step 0.01,
     * upper point, touch y 205 gives 10.01.
     */
    private fun computeBoundaryX(
        upIsProfit: Boolean,
        param: DrawLineParam,
        centerPoint: KeyPoint
    ): Double = when {
        upIsProfit && param.motionEvent.y >= centerPoint.pointY -> {
            centerPoint.yData + param.pricePrecisionStep
        }
        !upIsProfit && param.motionEvent.y <= centerPoint.pointY -> {
            centerPoint.yData - param.pricePrecisionStep
        }
        else -> Double.MAX_VALUE
    }

    /**
     * If several points share a side the last one wins; a side with no point falls back to the
     * string "0".
     */
    private fun updateConfigValues(baseLine: BaseLine?, centerPoint: KeyPoint, minChange: Double) {
        if (baseLine !is ExpandPointsLine) {
            return
        }

        var profitSteps: Int? = null
        var lossSteps: Int? = null
        baseLine.keyPoints2.forEach { expandPoint ->
            val steps = countStepsBetween(centerPoint, expandPoint, minChange)
            if (isProfitPoint(expandPoint)) {
                profitSteps = steps
            } else {
                lossSteps = steps
            }
        }

        baseLine.customConfigs.forEach { config ->
            config.scale = if (isProfitConfig(config)) {
                profitSteps?.toString() ?: LOSS_VALUE
            } else {
                lossSteps?.toString() ?: LOSS_VALUE
            }
        }
    }

    /**
     * Example: prices 10.00 and 10.50 with step 0.01 give 50; minChange must be non-zero, since a
     * 0/0 result is NaN, which roundToInt rejects with an exception.
     */
    private fun countStepsBetween(from: KeyPoint, to: KeyPoint, minChange: Double): Int {
        val change = abs(from.yData - to.yData)
        return (change / minChange).roundToInt()
    }

    /**
     * Any index other than the profit one is treated as the loss config.
     */
    private fun isProfitConfig(config: CustomConfig): Boolean {
        // index 1 is the profit config in profit mode and 2 is the profit config in the other
        // mode.
        return if (isProfitMode()) config.index == 1 else config.index == 2
    }

    private fun isProfitPoint(keyPoint: KeyPoint): Boolean {
        // An untagged point counts as a loss point.
        return keyPoint.unknownAttributes[IS_PROFIT_KEY] == PROFIT_VALUE
    }

    private fun setPointXAndRefresh(x: Float, param: DrawLineParam, keyPoint: KeyPoint) {
        keyPoint.pointX = x
        refreshPointPosition(keyPoint, param)
    }

    private fun refreshPointPosition(keyPoint: KeyPoint, param: DrawLineParam) {
        // Without lineWidths the point's x is kept but its position data is not refreshed.
        val lineWidths = param.lineWidths ?: return
        setPointData(
            DrawLineCalculateUtil.getOffsetAxisIndex(
                param.status,
                lineWidths,
                keyPoint.pointX,
                param.clipRect.left,
                param.clipRect.right - param.clipRect.left,
            ),
            keyPoint,
            param
        )
    }

    private fun drawExpandLines(canvas: Canvas, baseLine: BaseLine, param: DrawLineParam) {
        if (needsMorePoints()) {
            return
        }
        if (baseLine is ExpandPointsLine) {
            // The decimal format is set up before the labels, which read it through
            // getDecimalFormat.
            DrawLineFormatRepository.initDecimalFormat(param)
            drawBaseLine(canvas, baseLine)
            drawExpandTexts(canvas, baseLine, param)
        }
    }

    private fun drawBaseLine(canvas: Canvas, baseLine: BaseLine) {
        val p1 = baseLine.keyPoints[0]
        val p2 = baseLine.keyPoints[1]
        canvas.drawPath(Path().apply {
            moveTo(p1.pointX.toFloat(), p1.pointY.toFloat())
            lineTo(p2.pointX.toFloat(), p2.pointY.toFloat())
        }, getStrokePaint(baseLine))
    }

    private fun drawExpandTexts(canvas: Canvas, baseLine: BaseLine, param: DrawLineParam) {
        if (baseLine !is ExpandPointsLine) {
            return
        }
        var profitExpandPoint: KeyPoint? = null
        var lossExpandPoint: KeyPoint? = null
        val baseKeyPoint = baseLine.keyPoints[0]

        val strokePaint = getStrokePaint(baseLine)
        // Each level gets a horizontal leg and a highlight rectangle, and the last point seen on
        // each side is kept for its label.
        baseLine.keyPoints2.forEach { expandPoint ->
            if (isProfitPoint(expandPoint)) {
                profitExpandPoint = expandPoint
            } else {
                lossExpandPoint = expandPoint
            }
            canvas.drawPath(Path().apply {
                moveTo(baseKeyPoint.pointX.toFloat(), expandPoint.pointY.toFloat())
                lineTo(expandPoint.pointX.toFloat(), expandPoint.pointY.toFloat())
            }, strokePaint)

            drawHighlightRect(canvas, baseKeyPoint, expandPoint)
        }

        var profitSteps: Int? = null
        var lossSteps: Int? = null

        // Step counts for the labels come from the configs, not from the point positions.
        baseLine.customConfigs.forEach { config ->
            if (isProfitConfig(config)) {
                profitSteps = config.scale.parseRounded()
            } else {
                lossSteps = config.scale.parseRounded()
            }
        }

        drawPriceTexts(
            profitExpandPoint to profitSteps,
            lossExpandPoint to lossSteps,
            param.pricePrecisionStep,
            baseLine.keyPoints[0],
            minOf(baseLine.keyPoints[0].pointX, baseLine.keyPoints[1].pointX),
            canvas
        )
    }

    private fun drawHighlightRect(
        canvas: Canvas,
        baseKeyPoint: KeyPoint,
        expandPoint: KeyPoint
    ) {
        currentLine?.let { baseLine ->
            canvas.drawRect(Rect().apply {
                // The rectangle runs from the entry corner to the level's corner.
                left = baseKeyPoint.pointX.toInt()
                top = baseKeyPoint.pointY.toInt()
                right = expandPoint.pointX.toInt()
                bottom = expandPoint.pointY.toInt()
            }, getLabelPaint(baseLine))
        }
    }

    private fun drawPriceTexts(
        profitExpandPointPair: Pair<KeyPoint?, Int?>,
        lossExpandPointPair: Pair<KeyPoint?, Int?>,
        minChange: Double,
        baseKeyPoint: KeyPoint,
        left: Float,
        canvas: Canvas
    ) {
        val (profitExpandPoint, profitSteps) = profitExpandPointPair
        val (lossExpandPoint, lossSteps) = lossExpandPointPair
        // 盈利比
        val profitRatioText = if (profitSteps != null && lossSteps != null && !DrawLineNumberUtils.doubleEquals(
                lossSteps.toDouble(), 0.0
            )
        ) {
            DrawLineFormatRepository.twoDigitFormat()!!.format(profitSteps / lossSteps.toDouble())
        } else {
            "--"
        }

        val textPaint = getTextPaint()

        // 开盘价
        canvas.drawText(
            String.format(
                openContent,
                DrawLineFormatRepository.getDecimalFormat()?.format(baseKeyPoint.yData),
                profitRatioText
            ),
            left,
            baseKeyPoint.pointY - textPaint.descent() - TEXT_OFFSET,
            textPaint
        )

        // The loss label is drawn first, then the profit label, each just above its own level.
        drawPercentText(
            baseKeyPoint to lossExpandPoint,
            lossSteps,
            minChange,
            left,
            canvas,
            textPaint,
            lossContent
        )
        drawPercentText(
            baseKeyPoint to profitExpandPoint,
            profitSteps,
            minChange,
            left,
            canvas,
            textPaint,
            profitContent
        )
    }

    private fun drawPercentText(
        expandPointPair: Pair<KeyPoint?, KeyPoint?>,
        steps: Int?,
        minChange: Double,
        left: Float,
        canvas: Canvas,
        textPaint: Paint,
        stringFormat: String
    ) {
        val (startPoint, endPoint) = expandPointPair
        // Skipped when a level is missing, so only the entry label may show.
        if (startPoint != null && endPoint != null) {
            val pattern = DrawLineFormatRepository.getDecimalFormat()
            // Example: 50 steps of 0.01 is 0.5, and from an entry at 10.00 that is 5%.
            val updateY = (steps ?: 0) * minChange
            val format = String.format(
                stringFormat,
                pattern?.format(endPoint.yData),
                pattern?.format(updateY),
                "${
                    DrawLineFormatRepository.twoDigitFormat()!!.format(updateY / startPoint.yData * 100)
                }%",
            )
            canvas.drawText(
                format,
                left,
                endPoint.pointY - textPaint.descent() - TEXT_OFFSET,
                textPaint
            )
        }
    }

    /**
     * 拖出扩展点范围时，返回限制在范围内的目标值，否则返回 UNSET_DISTANCE
     */
    private fun calcOutsideTarget(param: DrawLineParam, expandPointList: MutableList<KeyPoint>): Double {
        // maxY collects the smallest pixel Y (top) and minY the largest; example: levels at y 100
        // price 12.0 and y 300 price 8.0 with step 0.01 give 11.99 for a touch at y 90, 8.01 at y
        // 310, and UNSET_DISTANCE at y 200.
        val moveY = param.motionEvent.y
        var targetY: Double = UNSET_DISTANCE
        var minY = Float.MIN_VALUE
        var maxY = Float.MAX_VALUE
        var minYData = Double.MAX_VALUE
        var maxYData = Double.MIN_VALUE

        expandPointList.forEach { keyPoint ->
            maxY = min(maxY, keyPoint.pointY)
            minY = max(minY, keyPoint.pointY)
            maxYData = max(maxYData, keyPoint.yData)
            minYData = min(minYData, keyPoint.yData)
        }

        if (maxY == Float.MAX_VALUE) {
            maxY = Float.MIN_VALUE
        }
        if (minY == Float.MIN_VALUE) {
            minY = Float.MAX_VALUE
        }

        if (moveY <= maxY) {
            targetY = maxYData - param.pricePrecisionStep
        } else if (moveY >= minY) {
            targetY = minYData + param.pricePrecisionStep
        }
        return targetY
    }

    private fun assignProfitLoss(
        expandPoint1: KeyPoint,
        expandPoint2: KeyPoint,
        expandPoint1UpKeypoint1: Boolean
    ): Pair<KeyPoint, KeyPoint> {
        // The first point is profit when it is above in profit mode or below otherwise; the other
        // point becomes the loss point.
        val profitPoint = if (isProfitMode() && expandPoint1UpKeypoint1 || !isProfitMode() && !expandPoint1UpKeypoint1) {
            expandPoint1
        } else {
            expandPoint2
        }

        profitPoint.unknownAttributes[IS_PROFIT_KEY] = PROFIT_VALUE
        val lossPoint = if (profitPoint == expandPoint1) expandPoint2 else expandPoint1
        lossPoint.unknownAttributes[IS_PROFIT_KEY] = LOSS_VALUE
        return profitPoint to lossPoint
    }

    /**
     * 是否是盈利线
     */
    abstract fun isProfitMode(): Boolean

    companion object {
        /**
         * TEXT_OFFSET is the pixel gap between a label and its line; UNSET_DISTANCE equals
         * Double.MAX_VALUE, which computeBoundaryX also uses to mean no clamp.
         */
        private const val TEXT_OFFSET = 8
        private const val UNSET_DISTANCE = Double.MAX_VALUE
        private const val IS_PROFIT_KEY = "isProfit"
        private const val PROFIT_VALUE = "1"
        private const val LOSS_VALUE = "0"
    }
}
