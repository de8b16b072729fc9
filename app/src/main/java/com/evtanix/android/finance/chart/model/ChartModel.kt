/*
 * Coordinates one chart's time scale, panes, crosshair and series, and turns user actions into
 * redraw requests. Scrolling, zooming, resizing and height changes first update the time scale or
 * a pane, then call updateAllPanes, which updates every pane and then recomputes the crosshair
 * from its stored mouse position. Every redraw goes through applyInvalidate: it passes an
 * InvalidateMask to the constructor's invalidateHandler and then invalidates each pane's grid
 * view. The init block runs after all properties are set and creates the first pane, so panes[0]
 * exists for addSeries and moveCrosshairByBar.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Point
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min

class ChartModel(
    /**
     * 更新绘制区域（主要是 canvas 重新渲染）
     */
    val invalidateHandler: (InvalidateMask) -> Unit,
    val options: ChartOptions
) {
    /**
     * 时间轴
     */
    val timeScale: TimeScale = TimeScale(this, options.localization)
    /**
     * 面板
     */
    private val panes = CopyOnWriteArrayList<Pane>()

    /**
     * 十字星
     */
    val crosshair: Crosshair = Crosshair(this, options.crosshair)
    /**
     * createSeries adds to this list and removeSeries removes from it; the copy-on-write list lets
     * these changes happen while another caller iterates without a
     * ConcurrentModificationException.
     */
    val seriesList: MutableList<Series> = CopyOnWriteArrayList()
    /**
     * 悬浮在哪个 source 上面了
     */
    var hoveredSource: HoveredSource? = null
    /**
     * 图表宽度
     */
    private var chartWidth: Int = 0
    /**
     * 移动十字星回调
     */
    var crosshairMoveHandler: ((Int?, Point?) -> Unit)? = null

    val crosshairState get(): Crosshair = crosshair
    val currentCrosshair get(): Crosshair = crosshair
    val timeScaleState get(): TimeScale = timeScale
    val currentTimeScale get(): TimeScale = timeScale
    /**
     * Returns the live pane list typed as read-only, not a snapshot.
     */
    val allPanes: List<Pane> get() = panes

    /**
     * The pane entry is keyed by the pane's current position in panes; with a null pane the mask
     * carries only the global level.
     */
    private fun buildPaneMask(pane: Pane?, level: InvalidationLevel): InvalidateMask {
        val invalidateMask = InvalidateMask(level)
        pane?.let {
            invalidateMask.putPaneInvalidation(panes.indexOf(pane), PaneInvalidation(level))
        }
        return invalidateMask
    }

    /**
     * A null index appends, so actualIndex becomes lastIndex after the add; for example, with one
     * pane the new pane lands at index 1.
     */
    private fun createPane(index: Int?): Pane {
        val pane = Pane(timeScale, this)
        if (index == null) {
            panes.add(pane)
        } else {
            panes.add(index, pane)
        }
        val actualIndex = index ?: (panes.lastIndex)
        // 创建新面板后进行完全更新
        val mask = InvalidateMask.createFull()
        mask.putPaneInvalidation(actualIndex, PaneInvalidation(InvalidationLevel.None, true))
        applyInvalidate(mask)
        return pane
    }

    /**
     * A missing priceScaleId falls back to the left scale id. With isAlignLeftAndRight set, a
     * left-scale series is also registered on the right scale of the same pane.
     */
    private fun createSeries(seriesOptions: SeriesOptionsCommon, type: String, pane: Pane): Series {
        val series = Series(this, type)
        var priceScaleId = seriesOptions.priceScaleId
        priceScaleId = priceScaleId ?: getDefaultPriceScaleId()
        series.applyOptions(seriesOptions)
        seriesList.add(series)
        pane.addDataSource(series, priceScaleId)
        if (priceScaleId == DefaultPriceScaleId.LEFT.id && options.isAlignLeftAndRight) {
            pane.addDataSource(series, DefaultPriceScaleId.RIGHT.id)
        }
        return series
    }

    private fun invalidateCursor() {
        applyInvalidate(InvalidateMask(InvalidationLevel.Cursor))
    }

    private fun getDefaultPriceScaleId(): String {
        return DefaultPriceScaleId.LEFT.id
    }

    /**
     * Panes are searched in list order, and the first pane whose findScale returns a scale wins.
     */
    private fun findPriceScaleOnPane(priceScaleId: String): PriceScaleOnPane? {
        for (pane in allPanes) {
            val scale = pane.findScale(priceScaleId)
            if (scale != null) {
                return PriceScaleOnPane(scale, pane)
            }
        }
        return null
    }

    /**
     * 更新绘制
     */
    private fun applyInvalidate(mask: InvalidateMask) {
        invalidateHandler(mask)
        for (pane in allPanes) {
            pane.grid.paneView.invalidate()
        }
    }

    /**
     * A source held by no pane yields a mask with no pane entry.
     */
    private fun invalidateForSource(source: IPriceDataSource, level: InvalidationLevel = InvalidationLevel.Light): InvalidateMask {
        return buildPaneMask(findPaneBySource(source), level)
    }

    /**
     * New series always go to the first pane.
     */
    fun addSeries(type: String, seriesOptions: SeriesOptionsCommon): Series {
        val pane = panes[0]
        return createSeries(seriesOptions, type, pane)
    }

    /**
     * The target index is clamped to the full index range; for example, stepping back from the
     * first index stays there. NaN is passed as the price, and -1 as the callback's y. If the new
     * index is outside the visible range, or no visible range exists, the chart scrolls one bar:
     * +1 for a previous step, -1 for a next step.
     */
    fun moveCrosshairByBar(isMovePrev: Boolean) {
        val currentIndex = crosshair.getIndex()
        val nextIndex = if (isMovePrev) currentIndex - 1 else currentIndex + 1
        val totalRange = timeScale.getIndexRange()
        val visibleRange = timeScale.getVisibleIndexRange()
        val newIndex = max(totalRange.first, min(nextIndex, totalRange.last))
        crosshair.setPosition(newIndex, Double.NaN, panes[0])
        val x = timeScale.indexToX(newIndex)
        crosshair.mouseX = x
        invalidateCursor()
        crosshairMoveHandler?.invoke(newIndex, Point(x.toInt(), -1))
        if (visibleRange?.contains(newIndex) != true) {
            scrollByIndex(if (isMovePrev) 1.0f else -1.0f)
        }
    }

    /**
     * Returns the first pane whose data sources contain the source, or null.
     */
    fun findPaneBySource(source: IPriceDataSource): Pane? {
        for (pane in panes) {
            if (pane.getDataSources().contains(source)) return pane
        }
        return null
    }

    /**
     * The crosshair is recomputed last, after every pane has updated.
     */
    fun updateAllPanes() {
        for (pane in panes) {
            pane.update()
        }
        updateCrosshair()
    }

    fun updatePane(pane: Pane?) {
        pane?.update()
    }

    /**
     * The series leaves seriesList even when no pane holds it.
     */
    fun removeSeries(series: Series) {
        val pane = findPaneBySource(series)
        seriesList.remove(series)
        pane?.removeSource(series)
    }

    fun scrollByIndex(indexDelta: Float) {
        timeScale.scrollByIndex(indexDelta)
        updateAllPanes()
    }

    fun scrollByPixels(deltaX: Float){
        timeScale.scrollByPixels(deltaX)
        updateAllPanes()
    }

    /**
     * Converts x to an index, caps it at timeScaleMaxIndex when set, then clamps it into the
     * visible range when one is known. For example, x maps to 120, the cap is 100 and the visible
     * range is 80..95, so the index becomes 95. The price comes from the pane's primary scale. The
     * callback gets the clamped index but the raw pixel coordinates, and only when tracking mode
     * is off or a notification is forced.
     */
    fun updateCrosshairPosition(x: Float, y: Float, pane: Pane, isForceNotify: Boolean = false) {
        crosshair.setMousePosition(x, y)
        var index = timeScale.xToIndex(x, false)
        val maxIndex = crosshair.options.timeScaleMaxIndex
        val limitIndex = if (maxIndex != null) min(index, maxIndex) else index
        val visibleRange = timeScale.getVisibleIndexRange()
        index = if (visibleRange != null) max(visibleRange.first, min(limitIndex, visibleRange.last)) else limitIndex
        val price = pane.getPrimaryScale().coordinateToPrice(y, false)
        crosshair.setPosition(index, price, pane)
        invalidateCursor()

        // 十字星未锁定或强制通知时回调
        if (!crosshair.isTrackingMode || isForceNotify) {
            crosshairMoveHandler?.invoke(crosshair.getIndex(), Point(x.toInt(), y.toInt()))
        }
    }

    fun setPaneHeight(pane: Pane, height: Int) {
        // An unchanged height returns early, skipping a full update.
        if (pane.getHeight() == height) return
        pane.setHeight(height)
        updateAllPanes()
    }

    fun invalidateOffset(offset: Float) {
        val mask = InvalidateMask.createLight()
        mask.applyRightOffset(offset)
        applyInvalidate(mask)
    }

    fun invalidateRange(range: ClosedRange<Float>){
        val mask = InvalidateMask.createLight()
        mask.applyRange(range)
        applyInvalidate(mask)
    }

    /**
     * An unchanged width returns early; otherwise the width goes to the time scale and then to
     * each pane.
     */
    fun setChartWidth(width: Int) {
        if (chartWidth == width) return
        chartWidth = width
        timeScale.setWidth(width)
        for (pane in panes) {
            pane.setWidth(width)
        }
        // 所有数据都应使用新的宽度进行更新
        updateAllPanes()
    }

    /**
     * 更新十字星
     * @param isForceNotify 是否强制通知， 有可能这个时候十字星没有变化但需要通知变化
     */
    fun updateCrosshair(isForceNotify: Boolean = false) {
        // Reuses the stored mouse coordinates, so after a scroll or zoom the crosshair is
        // recomputed at the same screen spot.
        val pane = crosshair.pane
        if (pane != null) {
            updateCrosshairPosition(crosshair.mouseX, crosshair.mouseY, pane, isForceNotify)
        }
        // The crosshair's views are refreshed after recomputation, including when no pane was set.
        crosshair.update()
    }

    fun updateDataSource(source: IPriceDataSource) {
        applyInvalidate(invalidateForSource(source))
    }

    /**
     * 更新 base 点（更新 x）
     *
     * 改变 baseIndex 和 points，同时也改变 rightOffset
     *
     * @param newBaseIndex 新的 baseIndex
     * @param newPoints 新的点
     * @param firstChangedPointIndex 新的第一个点的 index
     */
    fun updateTimePoints(newBaseIndex: Int?, newPoints: List<TimeScalePoint>? = null, firstChangedPointIndex: Int? = null) {
        // The time point at position 0 is read before and after the points may be replaced. They
        // are replaced only when newPoints and firstChangedPointIndex are both non-null.
        val lastIndex = 0
        val previousTimePoint = timeScale.getTimePointAt(lastIndex)
        if (newPoints != null && firstChangedPointIndex != null) {
            timeScaleState.setPoints(newPoints)
        }

        val currentTimePoint = timeScale.getTimePointAt(lastIndex)
        val previousIndex = timeScale.baseIndex
        timeScale.updateBaseIndex(newBaseIndex)
        // When the base index grew and the timestamp at position 0 did not drop, rightOffset
        // shrinks by the growth. For example, a base index going from 100 to 103 turns a
        // rightOffset of 5 into 2.
        if (newBaseIndex != null && previousIndex != null &&
            previousTimePoint != null && currentTimePoint != null) {
            val baseIndexGrowth = newBaseIndex > previousIndex
            val lastIndexGrowth = previousTimePoint.timestamp > currentTimePoint.timestamp
            val canApplyCompensation = baseIndexGrowth && !lastIndexGrowth
            if (canApplyCompensation) {
                val indexCompensation = newBaseIndex - previousIndex
                timeScale.setRightOffset(timeScale.rightOffset - indexCompensation)
            }
        }
    }

    /**
     * A zero scale or an unready time scale is ignored. pointX is clamped to 1..width; with width
     * 800, 900 becomes 800 and -5 becomes 1.
     */
    fun zoomAt(pointX: Float, scale: Float) {
        if (timeScale.isNotReady() || scale == 0.0f) return
        timeScale.zoom(max(1.0f, min(pointX, timeScale.width.toFloat())), scale)
        updateAllPanes()
    }

    fun invalidateAll() {
        // Uses an animation mask, unlike invalidateFull's full mask.
        applyInvalidate(InvalidateMask.createAnimation())
    }

    fun refresh() {
        invalidateFull()
    }

    fun applyOptions(options: ChartOptions) {
        // options is a val, so new values are copied into the existing instance.
        this.options.copyFrom(options)
        invalidateFull()
    }

    /**
     * Left and right ids request a full redraw. For any id, the options then go to the first
     * pane's scale with that id, and nothing happens if no pane has it.
     */
    fun applyPriceScaleOptions(priceScaleId: String, options: PriceScaleOptions) {
        when (priceScaleId) {
            DefaultPriceScaleId.LEFT.id -> {
                refresh()
            }
            DefaultPriceScaleId.RIGHT.id -> {
                refresh()
            }
        }
        findPriceScaleOnPane(priceScaleId)?.let {
            it.priceScale.applyOptions(options)
        }
    }

    fun reset() {
        crosshair.reset()
        invalidateCursor()
        // Null index and point tell the listener that there is no crosshair position.
        crosshairMoveHandler?.invoke(null, null)
    }

    fun invalidateFull() {
        applyInvalidate(InvalidateMask.createFull())
    }

    fun getPriceScale(priceScaleId: String): PriceScale? {
        val result = findPriceScaleOnPane(priceScaleId)
        return result?.priceScale
    }

    /**
     * Requests a Light mask, whereas invalidateCursor uses a Cursor-level mask.
     */
    fun invalidateCursorLevel() {
        applyInvalidate(InvalidateMask.createLight())
    }

    /**
     * Declared last, so it runs after every property initializer; the handler, time scale and pane
     * list all exist when the first pane is created.
     */
    init {
        // 第一个 pane
        createPane(null)
    }


}
