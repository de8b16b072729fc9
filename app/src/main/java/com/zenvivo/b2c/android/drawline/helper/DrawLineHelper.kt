/*
 * Base class for chart line-drawing tools that turns touch events into key points, keeping both a
 * pixel position (pointX/pointY) and a data position (xTime/yData) for each point. addPoint adds a
 * point on each tap until getRequiredPointCount is reached, then caches the line. After that,
 * onMove either drags the whole line or moves only lastPoint, depending on whether lastPoint is
 * set. Snapping ("absorb") can pull a point's Y onto a nearby price, high, open, low or close
 * value. Before drawing or hit-testing, resetXY rebuilds pixel positions from stored data.
 * currentLine, lastX, lastY and lastPoint are shared state across these calls, and subclasses
 * supply the point count, parameter preparation and the edit-finished hook.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.ExpandPointsLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.ScaleSettingBean
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.rule.DrawLineRules
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLinePaintRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.getRealSize
import com.zenvivo.b2c.android.drawline.util.updateKeyPointData
import kotlin.math.abs

/**
 * Most methods return early when currentLine is null. Subclasses are expected to set it, for
 * example in prepareParam, which addPoint calls before it reads currentLine.
 */
public abstract class DrawLineHelper() {
    var currentLine: BaseLine? = null
    /**
     * onMove ignores all motion while this is false.
     */
    var enabled: Boolean = false
    /**
     * lastX and lastY hold the previous touch position, so onMove can compute drag deltas; onMove
     * also folds the rule's X adjustment into lastX.
     */
    var lastX = 0f
    var lastY = 0f
    /**
     * This is the point being resized. When it is null, onMove drags every point of the line
     * instead.
     */
    var lastPoint: KeyPoint? = null
    /**
     * Lines of type ExpandPointsLine draw handles for allKeyPoints, while other lines use
     * keyPoints; only the sorted drawing copy goes through here.
     */
    private fun getKeyPoints(line: BaseLine): List<KeyPoint> {
        return if (line is ExpandPointsLine) {
            line.allKeyPoints
        } else {
            line.keyPoints
        }
    }

    private val mPaintRepository by lazy { DrawLinePaintRepository() }

    /**
     * This is a 2dp margin. drawPoints uses it both to keep handles away from the clip edges and
     * to enlarge the inner handle radius. It is lazy because it needs the application resources.
     */
    private val drawPointBuffer by lazy {
        DrawLineProxyManager.appContext.resources.getDimension(R.dimen.dp_2)
    }

    /**
     * A new Paint is built on each draw call, filled with the color from getLineColor, which
     * subclasses can override.
     */
    private fun buildPointPaint(line: BaseLine): Paint {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = line.width.getRealSize()
            color = getLineColor(line)
        }
        return paint
    }

    abstract fun prepareParam(param: DrawLineParam)

    abstract fun getRequiredPointCount(): Int

    /**
     * Returns null when index is outside source, so a missing candidate series just adds nothing.
     * Otherwise it pairs the value with a Y pixel, clamped to the same vertical range (top + count
     * to bottom + thickness) that updatePixelY uses.
     */
    private fun toPixelPair(param: DrawLineParam, source: DoubleArray, index: Int): Pair<Double, Float>? {
        if (index < source.size) {
            val price = source[index]
            val pixel = DrawLineCalculateUtil.mapValueToPixelClamped(
                price,
                param.ratio,
                param.offset,
                param.clipRect.top + param.count,
                param.clipRect.bottom + param.thickness
            ).toFloat()
            return price to pixel
        }
        return null
    }

    /**
     * The test is inclusive on all four clip edges and only checks keyPoints. isLineInteractive
     * uses it to accept a line that has at least one visible point.
     */
    private fun hasPointInBounds(param: DrawLineParam): Boolean {
        val line = currentLine ?: return false

        return line.keyPoints.any {
            param.clipRect.left.toFloat() <= it.pointX &&
                    it.pointX <= param.clipRect.right.toFloat() &&
                    param.clipRect.top.toFloat() <= it.pointY &&
                    it.pointY <= param.clipRect.bottom.toFloat()
        }
    }

    /**
     * Gives the line its parameter key as its name and an anchor point from createNewKeyPoint; a
     * null line is left untouched.
     */
    protected fun initLine(baseLine: BaseLine?, param: DrawLineParam) {
        baseLine?.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /**
     * distance counts slots from the anchor index that createNewKeyPoint uses (size - 2, or 0 for
     * a single entry). With 100 entries, index 98 gives 0, index 99 gives 1 and index 95 gives -3;
     * with one entry it equals index. resetPointValue multiplies it by param.threshold.
     */
    private fun updateIndex(point: KeyPoint, index: Int, param: DrawLineParam) {
        val prices = param.prices ?: return
        point.distance =
            if (prices.size == 1) 1 - prices.size + index else index - prices.size + 2
    }

    /**
     * The point is left unchanged when prices or lineWidths is null, because the elvis return
     * inside the argument list exits the whole method.
     */
    internal fun updatePixelX(point: KeyPoint, param: DrawLineParam) {
        val prices = param.prices ?: return

        point.pointX = DrawLineCalculateUtil.getTimePosition(
            prices,
            point.xTime,
            param.lineWidths ?: return,
            param.status,
            param.clipRect.left,
            param.threshold,
            point.isMinTime
        )
    }

    /**
     * A coordinate of 0 means it has not been computed yet, so it is only rebuilt when it is 0 or
     * the line is flagged invalid. isMinTime marks the earliest point in the sorted copy.
     */
    private fun refreshKeyPoint(line: BaseLine, point: KeyPoint, minTime: Long, param: DrawLineParam) {
        point.isMinTime = point.xTime == minTime
        if (point.pointX == 0f || line.isInvalid()) {
            updatePixelX(point, param)
        }
        if (point.pointY == 0f || line.isInvalid()) {
            updatePixelY(point, param)
        }
    }

    /**
     * Unlike toPixelPair, this mapping is not clamped, so the result can lie outside the clip
     * rect; drawPoints then skips that handle.
     */
    internal fun updatePixelY(point: KeyPoint, param: DrawLineParam) {
        point.pointY = DrawLineCalculateUtil.mapValueToPixel(
            point.yData,
            param.ratio,
            param.offset,
            param.clipRect.top + param.count,
            param.clipRect.bottom + param.thickness
        )
    }

    /**
     * This is the inverse of updatePixelY, using the same vertical range, so a point dragged to
     * pixel Y gets the matching data value.
     */
    private fun updateDataY(point: KeyPoint, param: DrawLineParam) {
        point.yData = DrawLineCalculateUtil.mapPixelToValue(
            point.pointY,
            param.clipRect.bottom + param.thickness,
            param.clipRect.top + param.count,
            param.offset,
            param.ratio
        )
    }

    /**
     * An index outside prices gets a fixed fallback xTime instead of failing. The remaining data
     * fields are then refreshed through updateKeyPointData.
     */
    private fun applyDataValue(keyPoint: KeyPoint, index: Int, drawLineParam: DrawLineParam) {
        val prices = drawLineParam.prices ?: return

        keyPoint.xTime = if (index in prices.indices) prices[index].toLong() else 101010000L
        updateKeyPointData(keyPoint, drawLineParam)
    }

    /**
     * Only the list is copied, and the KeyPoint objects are shared. As a result, refreshKeyPoint
     * in drawPoints changes the line's real points while the line keeps its own order.
     */
    private fun copyPointListAfterSort(currentLine: BaseLine): List<KeyPoint> {
        return ArrayList<KeyPoint>().also { pointList ->
            pointList.addAll(getKeyPoints(currentLine))
            if (pointList.size > 1) {
                pointList.sortBy {
                    it.xTime
                }
            }
        }
    }

    /**
     * When a moved point lands on exactly the same pixel as another key point, the moved point
     * goes back to its saved pixel and time. If the saved yData was 0.0, it instead takes its
     * current yData scaled by 1 + 1e-5, so 200.0 becomes 200.002. Only the first match is handled,
     * and identity comparison keeps the point from matching itself.
     */
    private fun mergeCoincidentPoint(
        xOri: Float,
        yOri: Float,
        xDataOri: Long,
        yDataOri: Double,
        pointOri: KeyPoint
    ) {
        currentLine?.keyPoints?.forEach { point ->
            if (point === pointOri) {
                return@forEach
            }
            if (point.pointX == pointOri.pointX && point.pointY == pointOri.pointY) {
                pointOri.pointX = xOri
                pointOri.pointY = yOri
                pointOri.xTime = xDataOri
                pointOri.yData = if (yDataOri == 0.0) pointOri.yData + pointOri.yData * 1e-5 else yDataOri
                return
            }
        }
    }

    private fun addAbsorbentPair(
        source: DoubleArray?,
        param: DrawLineParam,
        index: Int,
        targetList: MutableList<Pair<Double, Float>>
    ) {
        // Candidates are skipped silently if the series is null or index is out of range.
        val (price, pixelY) = toPixelPair(param, source ?: return, index) ?: return
        targetList.add(price to pixelY)
    }

    /**
     * Snapping is tried only when adsorption is on and DrawLineRules.isAdsorbable returns false
     * for the line. The original values are saved first so that mergeCoincidentPoint can restore
     * them. When snapping fails or is off, yData is derived from the touch Y instead.
     */
    private fun updatePointWithAbsorb(param: DrawLineParam, point: KeyPoint, index: Int) {
        if (DrawLineBasicManager.isAdsorption() && !DrawLineRules.isAdsorbable(currentLine)) {
            val xOri = point.pointX
            val yOri = point.pointY
            val xDataOri = point.xTime
            val yDataOri = point.yData

            val isAbsorb = absorbPoint(param, point, index)
            if (isAbsorb) {
                updatePixelX(point, param)
                mergeCoincidentPoint(xOri, yOri, xDataOri, yDataOri, point)
                return
            }
        }
        updateDataY(point, param)
    }

    /**
     * Candidates come from the absorbent series at the point's index. For example, with a touch at
     * Y 300, a high at 320 (delta 20) and a close at 290 (delta 10), the close wins, so pointY
     * becomes 290 and yData becomes the close value. The method returns false when no series has a
     * value at index.
     */
    private fun absorbPoint(param: DrawLineParam, point: KeyPoint, index: Int): Boolean {
        val absorbList = mutableListOf<Pair<Double, Float>>()
        addAbsorbentPair(param.absorbent?.price, param, index, absorbList)
        addAbsorbentPair(param.absorbent?.high, param, index, absorbList)
        addAbsorbentPair(param.absorbent?.open, param, index, absorbList)
        addAbsorbentPair(param.absorbent?.low, param, index, absorbList)
        addAbsorbentPair(param.absorbent?.close, param, index, absorbList)
        if (absorbList.isEmpty()) {
            return false
        }
        val isAbsorb: Pair<Float, Double>?
        val startPixelY = point.pointY
        var allMinDelta = Float.MAX_VALUE

        var realAbsorbPixelY = 0.0f
        var realAbsorbDataY = 0.0
        for ((priceValue, absorbY) in absorbList) {
            val delta = abs(absorbY - startPixelY)
            // Only candidates within 35 pixels of the touch count; the closest one wins, and ties
            // keep the first in the order price, high, open, low, close.
            if (delta < 35f && delta < allMinDelta) {
                allMinDelta = delta
                realAbsorbPixelY = absorbY
                realAbsorbDataY = priceValue
            }
        }
        // A winning candidate whose pixel Y is exactly 0.0 is indistinguishable from "none found"
        // here, so the method reports no snap.
        isAbsorb = if (realAbsorbPixelY != 0.0f) realAbsorbPixelY to realAbsorbDataY else null
        isAbsorb?.let {
            point.pointY = it.first
            point.yData = it.second
            return true
        }
        return false
    }

    /**
     * The paint getters below delegate to one lazily created DrawLinePaintRepository per helper.
     */
    protected fun getFillPaint(line: BaseLine): Paint {
        return mPaintRepository.getFillPaint(line)
    }

    protected fun getStrokePaint(line: BaseLine): Paint {
        return mPaintRepository.getStrokePaint(line)
    }

    protected fun getTextPaint(): TextPaint {
        return mPaintRepository.getTextPaint()
    }

    /**
     * buildPointPaint uses this as the handle color; subclasses may return a different value.
     */
    protected open fun getLineColor(line: BaseLine): Int {
        return line.zIndex
    }

    protected fun getLabelPaint(line: BaseLine): Paint {
        return mPaintRepository.getLabelPaint(line)
    }

    protected fun getBorderPaint(line: BaseLine): Paint {
        return mPaintRepository.getBorderPaint(line)
    }

    protected fun getHighlightPaint(
        line: BaseLine): Paint {
        return mPaintRepository.getHighlightPaint(line)
    }


    /**
     * The anchor takes its xTime from the second-to-last prices entry, or the only entry if there
     * is one, and it is null when prices is null or empty. Without a current line, the bare anchor
     * is returned without updateKeyPointData. If the new anchor time equals the previous anchor's,
     * only its data is refreshed.
     */
    protected fun createNewKeyPoint(param: DrawLineParam): KeyPoint? {
        val prices = param.prices ?: return null
        if (prices.isEmpty()) {
            return null
        }
        val keyPoint = if (prices.size == 1) {
            KeyPoint(xTime = prices[0].toLong())
        } else {
            KeyPoint(xTime = prices[prices.size - 2].toLong())
        }
        if (currentLine == null) {
            return keyPoint
        }

        val lastAnchorPoint = currentLine?.anchorPoint
        //和上一个锚点x坐标相同直接以时间作为依据进行更新数据
        if (lastAnchorPoint != null && lastAnchorPoint.xTime == keyPoint.xTime) {
            updateKeyPointData(keyPoint, param)
            return keyPoint
        }
        // Otherwise each point's distance is recomputed from its current pixel X against the new
        // anchor, so resetPointValue places it correctly after the data shifts. Points with unset
        // (0) or unresolved (Float.MIN_VALUE) X are skipped, as is every point when lineWidths is
        // null.
        currentLine?.keyPoints?.forEach { point ->
            //调整索引
            if (point.pointX != 0f && point.pointX != Float.MIN_VALUE) {
                updateIndex(
                    point,
                    param.status + DrawLineCalculateUtil.getAxisIndex(
                        param.lineWidths ?: return@forEach,
                        point.pointX,
                        param.clipRect.left,
                        param.clipRect.right - param.clipRect.left
                    ),
                    param
                )
            }
        }
        updateKeyPointData(keyPoint, param)
        return keyPoint
    }

    /**
     * A missing line counts as having an unresolved point, so isLineInteractive rejects it.
     */
    open fun hasMinXPoint(): Boolean {
        val currentLine = currentLine ?: return true
        return currentLine.keyPoints.any {
            it.pointX == Float.MIN_VALUE
        }
    }

    /**
     * The return exits movePoints itself, because forEach is inline. So with null lineWidths or
     * prices, nothing moves and onLinePressed is not sent. A horizontal move updates time and
     * distance from the new slot, and a vertical move updates yData.
     */
    protected fun movePoints(it: BaseLine, movedX: Float, movedY: Float, param: DrawLineParam) {
        it.keyPoints.forEach { point ->
            if (param.lineWidths == null) {
                return
            }
            if (param.prices == null) {
                return
            }
            point.pointX = point.pointX + movedX
            point.pointY = point.pointY + movedY
            if (movedX != 0f) {
                val index = param.status + DrawLineCalculateUtil.getAxisIndex(
                    param.lineWidths!!,
                    point.pointX,
                    param.clipRect.left,
                    param.clipRect.right - param.clipRect.left
                )
                applyDataValue(point, index, param)
                updateIndex(point, index, param)
            }
            if (movedY != 0f) {
                updateDataY(point, param)
            }
        }
        DrawLineProxyManager.operationNodeProxy?.onLinePressed(it, param.motionEvent)
    }

    /**
     * The steps run in order: move to the touch with optional snapping, then apply the X location
     * rule, then undo an exact overlap with another point, then refresh every point's data, and
     * finally report the release.
     */
    open fun moveLastPoint(param: DrawLineParam) {
        val lastPoint = lastPoint ?: return
        val xOri = lastPoint.pointX
        val yOri = lastPoint.pointY
        val xDataOri = lastPoint.xTime
        val yDataOri = lastPoint.yData
        updatePointByMotion(
            param,
            param.motionEvent.x,
            param.motionEvent.y,
            lastPoint
        )
        currentLine?.let {
            DrawLineRules.applyLocationX(param, it, this)
        }
        //判断是否和之前点重叠
        mergeCoincidentPoint(xOri, yOri, xDataOri, yDataOri, lastPoint)
        currentLine?.let { line ->
            line.keyPoints.forEach{
                updateKeyPointData(it, param)
            }
        }

        DrawLineProxyManager.operationNodeProxy?.onPointReleased(lastPoint, param.motionEvent)
    }

    /**
     * The guards run in order: no line, not enabled, locked (which reports a release instead),
     * then isInRange. The anchor is rebuilt before moving so that distances stay tied to the
     * current data.
     */
    open fun onMove(param: DrawLineParam) {
        val currentLine: BaseLine = currentLine ?: return
        if (!enabled) {
            return
        }
        if (currentLine.locked) {
            DrawLineProxyManager.operationNodeProxy?.onLineReleased(currentLine, param.motionEvent)
            return
        }
        if (isInRange(param)) {
            return
        }
        DrawLineCache.setDirty(DrawLineUtils.buildParamKey(param), DrawLineProxyManager.basicProxy.buildKey(param.stock.code, param.stock.market), false)
        currentLine.anchorPoint = createNewKeyPoint(param)
        //计算偏移量
        var offsetX = 0f
        val offsetY: Float
        // For a drag, dy is extended by the rule's Y offset before moving, and the rule's X offset
        // is computed afterwards. That X offset is folded into lastX: with lastX 100, a touch at
        // 130 and an offset of -10, lastX becomes 120.
        if (lastPoint == null) { //移动
            val dx = param.motionEvent.x - lastX
            val dy = param.motionEvent.y - lastY
            offsetY = DrawLineRules.adjustLocationY(param, currentLine, dy, this)
            movePoints(currentLine, dx, dy + offsetY, param)
            offsetX = DrawLineRules.adjustLocationX(param, currentLine, dx, this)
        } else { //更改大小
            moveLastPoint(param)
            offsetY = 0f
        }
        lastX = param.motionEvent.x + offsetX
        lastY = param.motionEvent.y + offsetY
    }

    /**
     * A true result makes onMove skip the event. For a whole-line drag, every point is tested at
     * its position shifted by dx; when resizing, only the touch X is tested.
     */
    protected fun isInRange(param: DrawLineParam): Boolean {
        val line = currentLine ?: return false
        if (lastPoint == null) { //移动画线，全部的点都要判断
            val dx = param.motionEvent.x - lastX
            return line.keyPoints.any {
                DrawLineRules.isGestureMoved(param, it.pointX + dx, line)
            }
        }
        return DrawLineRules.isGestureMoved(param, param.motionEvent.x, line)
    }

    /**
     * This uses identity, not equals, against the cached editing line.
     */
    fun isEditingLine(): Boolean {
        return currentLine === DrawLineCache.mEditingLine.value
    }

    /**
     * A handle is skipped if its center is within drawPointBuffer of any clip edge. Otherwise it
     * is drawn as an opaque inner circle of radius line width plus 2dp, topped by a roughly 30%
     * alpha (0x4c of 0xff) circle of 7dp. minXTime relies on copyList being sorted by xTime.
     */
    protected fun drawPoints(
        copyList: List<KeyPoint>,
        param: DrawLineParam,
        line: BaseLine,
        canvas: Canvas
    ) {
        val pointPaint = buildPointPaint(line)
        val minXTime = copyList.firstOrNull()?.xTime ?: 0L
        copyList.forEach { point ->
            refreshKeyPoint(line, point, minXTime, param)
            if (point.pointY > param.clipRect.bottom - drawPointBuffer
                || point.pointY < param.clipRect.top + drawPointBuffer
                || point.pointX < param.clipRect.left + drawPointBuffer
                || point.pointX > param.clipRect.right - drawPointBuffer
            ) {
                return@forEach
            }
            pointPaint.alpha = 0xFf
            canvas.drawCircle(
                point.pointX,
                point.pointY,
                line.width.getRealSize() + drawPointBuffer,
                pointPaint
            )
            pointPaint.alpha = 0x4c
            canvas.drawCircle(
                point.pointX,
                point.pointY,
                DrawLineProxyManager.appContext.resources.getDimension(R.dimen.dp_7),
                pointPaint
            )
        }
    }

    /**
     * This is false without a line and true once the count reaches or passes the required number.
     */
    fun isLineFull(): Boolean {
        return (currentLine?.keyPoints?.size ?: return false) >= getRequiredPointCount()
    }

    /**
     * The editing line is always selectable. Otherwise resetXY runs first so that pixel positions
     * are current. The line then needs a valid point count and no unresolved X, plus either a
     * point inside the clip rect or a visible line according to isLineValid.
     */
    open fun isLineInteractive(param: DrawLineParam): Boolean {
        // 编辑画线可选择
        if (isEditingLine()) {
            return true
        }
        val line = currentLine ?: return false
        resetXY(param, line)
        if (DrawLineUtils.hasValidPointCount(line) && !hasMinXPoint()) {
            if (hasPointInBounds(param)) {
                return true
            }
            if (isLineValid(param, line)) {
                return true
            }
        }
        return false
    }

    /**
     * With no line this reports true. Because it uses !=, having more points than required also
     * counts.
     */
    protected fun needsMorePoints(): Boolean {
        return (currentLine ?: return true).keyPoints.size != getRequiredPointCount()
    }

    /**
     * An enabled line is filed under the stock key, and any other line under the parameter key; a
     * bucket is created on first use. If an equal line is already cached, that entry's copyInto is
     * called with the new line and no duplicate is added. Either way, both proxies are notified.
     */
    open fun cacheLine(param: DrawLineParam, line: BaseLine) {
        val paramKey = DrawLineUtils.buildParamKey(param)
        val lineKey = DrawLineUtils.buildLineKey(param.stock.code, param.stock.market)
        line.name = if (line.enabled) lineKey else paramKey
        var lines = DrawLineCache.mCacheMap[line.name]
        if (lines == null) {
            lines = ArrayList()
            //以拼接后的字符串为key即键
            DrawLineCache.mCacheMap[line.name] = lines
        }

        if (lines.contains(line)) {
            val oldLine = lines.firstOrNull {
                return@firstOrNull it == line
            }
            oldLine?.copyInto(line, oldLine)
        } else {
            lines.add(line)
        }
        DrawLineProxyManager.basicProxy.onAttach()
        DrawLineProxyManager.operationNodeProxy?.onLineCreated(line)
    }

    /**
     * Nothing happens unless the point count is exactly the required count. In continuous mode,
     * the line stays selected as the editing line and drawing is cancelled; otherwise drawing is
     * finished. The proxy then gets onAttach, onDestroy and notifyDraw in that order.
     */
    open fun finishLine() {
        currentLine?.apply {
            if (keyPoints.size != getRequiredPointCount()) {
                return@apply
            }
            DrawLineBasicManager.saveLine(this)
            if (DrawLineBasicManager.isContinuous()) {
                onEditFinished()
                DrawLineCache.mEditingLine.value = currentLine
                DrawLineState.cancelDrawing()
            } else {
                DrawLineState.finishDrawing()
            }
            val basicProxy = DrawLineProxyManager.basicProxy
            basicProxy.onAttach()
            basicProxy.onDestroy()
            basicProxy.notifyDraw()
        }
    }

    /**
     * This only runs when X is unset or the line is invalid. For a line that is not enabled and
     * has an anchor, X is the anchor's pixel plus distance times threshold; with the anchor at
     * 400, distance -3 and threshold 8, X becomes 376. Null prices or lineWidths leave X
     * unchanged. An enabled line resets X to 0 so that the fallback below recomputes it from the
     * point's own time.
     */
    open fun resetPointValue(keyPoint: KeyPoint, line: BaseLine, param: DrawLineParam) {
        if (keyPoint.pointX == 0f || line.isInvalid()) {
            val anchorPoint = line.anchorPoint
            if (anchorPoint != null) {
                if (line.enabled) {
                    //开启工具则重新获取
                    keyPoint.pointX = 0f
                } else {
                    val x =
                        DrawLineCalculateUtil.getTimePosition(
                            param.prices ?: return,
                            anchorPoint.xTime,
                            param.lineWidths ?: return,
                            param.status,
                            param.clipRect.left,
                            param.threshold,
                            anchorPoint.isMinTime
                        )
                    if (x != 0f) {
                        keyPoint.pointX = x + keyPoint.distance * param.threshold
                        return
                    } else {
                        keyPoint.pointX = 0f
                    }
                }
            }
            //没有锚点或坐标为0则重新计算，仍为0时标记为无效坐标
            if (keyPoint.pointX == 0f || line.anchorPoint == null) {
                updatePixelX(keyPoint, param)
                if (keyPoint.pointX == 0f) {
                    // Float.MIN_VALUE marks an X that could not be resolved; hasMinXPoint() reads it
                    // to exclude the line from interaction.
                    keyPoint.pointX = Float.MIN_VALUE
                }
            }
        }
    }

    /**
     * The earliest time comes from a sorted copy. The invalid flag is cleared only after every
     * point is rebuilt, because resetPointValue and resetPixelY read it.
     */
    protected open fun resetXY(param: DrawLineParam, line: BaseLine) {
        val xList = ArrayList<KeyPoint>().apply {
            addAll(line.keyPoints)
            if (size > 1) {
                sortBy { it.xTime }
            }
        }
        val firstPoint = if (xList.isEmpty()) 0L else xList[0].xTime
        xList.forEach { point ->
            point.isMinTime = point.xTime == firstPoint
            resetPointValue(point, line, param)
            resetPixelY(point, line, param)
        }
        line.setInvalid(false)
    }

    /**
     * Y is only rebuilt when it is unset or the line is invalid, which mirrors refreshKeyPoint.
     */
    protected open fun resetPixelY(keyPoint: KeyPoint, line: BaseLine, param: DrawLineParam) {
        if (keyPoint.pointY == 0f || line.isInvalid()) {
            updatePixelY(keyPoint, param)
        }
    }

    protected open fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        return DrawLineCalculateUtil.isLineVisible(param, line)
    }

    /**
     * lastX and lastY are recorded before anything else, so later drags measure from this tap.
     * prepareParam runs before currentLine is read. If lineWidths is null, the point is not added.
     */
    open fun addPoint(param: DrawLineParam) {
        lastX = param.motionEvent.x
        lastY = param.motionEvent.y
        prepareParam(param)
        val line = currentLine ?: return
        val paramKey = DrawLineUtils.buildParamKey(param)
        val lineKey = DrawLineProxyManager.basicProxy.buildKey(param.stock.code, param.stock.market)
        DrawLineCache.setDirty(paramKey, lineKey, false)
        val point = KeyPoint()
        point.pointX = param.motionEvent.x
        point.pointY = param.motionEvent.y
        val index = DrawLineCalculateUtil.getOffsetAxisIndex(
            param.status,
            param.lineWidths ?: return,
            param.motionEvent.x,
            param.clipRect.left,
            param.clipRect.right - param.clipRect.left
        )
        // addKeyPoint fills in time and data first, then may snap, before the point is appended
        // and passed through the X location rule.
        addKeyPoint(index, point, param)
        line.keyPoints.add(point)
        DrawLineRules.applyLocationX(param, line, this)
        lastPoint = point
        DrawLineCache.mLastPoint = lastPoint
        // The line is cached only when the count equals the required count exactly, so extra taps
        // do not re-cache it.
        if (line.keyPoints.size == getRequiredPointCount()) {
            cacheLine(param, line)
        }
    }

    /**
     * The data must be set before snapping, because absorbPoint and updatePixelX use the index and
     * xTime it writes.
     */
    protected fun addKeyPoint(pos: Int, point: KeyPoint, param: DrawLineParam) {
        setPointData(pos, point, param)
        updatePointWithAbsorb(param, point, pos)
    }

    protected fun setPointData(pos: Int, point: KeyPoint, param: DrawLineParam) {
        applyDataValue(point, pos, param)
        updateIndex(point, pos, param)
    }

    /**
     * The function does nothing if configs already exist. An empty hint is filled with the default
     * scale config, then parsed as a JSON list of ScaleSettingBean. index is the 1-based position
     * in the full list, so if the second and fourth entries are checked, their configs get indices
     * 2 and 4.
     */
    protected fun createCustomConfigList(line: BaseLine) {
        if (line.customConfigs.isNotEmpty()) {
            return
        }
        if (line.hint.isEmpty()) {
            line.hint = DrawLineSp.getDefaultScaleConfig(line)
        }
        if (line.subText.isNotEmpty() && line.customConfigs.isNotEmpty()) {
            return
        }
        val scaleSettingBeans = GsonUtils.fromJson<List<ScaleSettingBean>>(
            line.hint, object : TypeToken<List<ScaleSettingBean>>() {}.type
        )
        var index = 0
        scaleSettingBeans?.forEach {
            index++
            if (it.isChecked) {
                line.customConfigs.add(CustomConfig().apply {
                    this.index = index
                    this.scale = it.scale
                })
            }

        }
    }

    /**
     * finishLine calls this only in continuous mode, before the line becomes the editing line.
     */
    abstract fun onEditFinished()

    /**
     * Only the point handles are drawn here, from a copy sorted by time.
     */
    open fun onDraw(canvas: Canvas, param: DrawLineParam) {
        val current = currentLine ?: return
        val copyList = copyPointListAfterSort(current)
        drawPoints(copyList, param, current, canvas)
    }

    /**
     * This rebuilds pixel positions after a draw and leaves the line marked valid.
     */
    open fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        currentLine?.apply {
            resetXY(param, this)
            this.setInvalid(false)
        }
    }

    abstract fun calculateOffset(param: DrawLineParam): Float

    /**
     * The touch pixel is stored first. If lineWidths is null, the method returns there without
     * updating the data. Unlike updatePointWithAbsorb, snapping here depends only on the global
     * adsorption switch and does no overlap check; moveLastPoint handles overlaps afterwards.
     */
    protected fun updatePointByMotion(param: DrawLineParam, motionX: Float, motionY: Float, point: KeyPoint) {
        point.pointX = motionX
        point.pointY = motionY
        var isAbsorb = false
        val index = DrawLineCalculateUtil.getOffsetAxisIndex(
            param.status,
            param.lineWidths ?: return,
            motionX,
            param.clipRect.left,
            param.clipRect.right - param.clipRect.left
        )
        applyDataValue(point, index,param)
        updateIndex(point, index, param)
        if (DrawLineBasicManager.isAdsorption()) {
            isAbsorb = absorbPoint( param, point, index)
            if (isAbsorb) {
                updatePixelX(point, param)
            }
        }
        if (!isAbsorb) {
            updateDataY(point, param)
        }
    }

    companion object {
        const val baseWidth = 5f
    }
}
