/*
 * Keeps one chart series: its rows in plotList, its options, its markers and the pane views that
 * draw it, with the view and options class chosen from the seriesType string. setData and
 * setMarkers store new input, rebuild the index-based internal marker lists, invalidate the views
 * and then notify chartModel so the pane and cursor are refreshed. When autoscaling runs, the min
 * and max prices of the scanned range are found, and the prices of those two rows are regenerated
 * as label markers. Every marker mapping needs a ready time scale and at least one row, or it
 * yields empty lists.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.views.pane.IPaneView
import com.evtanix.android.finance.chart.views.pane.IUpdatablePaneView
import com.evtanix.android.finance.chart.views.pane.SeriesAreaPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesBarsPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesCandlesticksPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesCirclesPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesCompositePaneView
import com.evtanix.android.finance.chart.views.pane.SeriesHistogramPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesLastPriceAnimationPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesLinePaneView
import com.evtanix.android.finance.chart.views.pane.SeriesMarkersPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesPriceLinePaneView
import com.evtanix.android.finance.chart.views.pane.SeriesSticksPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesTextsPaneView
import com.evtanix.android.finance.chart.views.pane.SeriesTrianglePaneView
import com.evtanix.android.finance.chart.views.pane.UpdateType
import com.evtanix.android.finance.chart.views.priceAxis.IPriceAxisView
import com.zenvivo.b2c.android.wvb_chart.R

class Series(
        override val chartModel: ChartModel,
        val seriesType: String
) : PriceDataSource(chartModel) {

    /**
     * A seriesType with no matching branch throws here, so a Series cannot be built for an unknown
     * type.
     */
    private val paneView: IUpdatablePaneView = when (seriesType) {
        "Candlestick" -> SeriesCandlesticksPaneView(this, chartModel)
        "Histogram" -> SeriesHistogramPaneView(this, chartModel)         // 柱状图
        "Bar" -> SeriesBarsPaneView(this, chartModel)                    // 美国线
        "Area" -> SeriesAreaPaneView(this, chartModel)
        "Line" -> SeriesLinePaneView(this, chartModel)                   //线
        "Text" -> SeriesTextsPaneView(this, chartModel)
        "Stick" -> SeriesSticksPaneView(this, chartModel)
        "Composite" -> SeriesCompositePaneView(this, chartModel)
        "Triangle" -> SeriesTrianglePaneView(this, chartModel)
        "Circle" -> SeriesCirclesPaneView(this, chartModel)
        else -> throw IllegalArgumentException("Unknown chart style assigned: $seriesType")
    }
    /**
     * Rows are held by plot index, and every lookup below goes through rowAt or findRow.
     */
    val plotList = PlotList()
    private val priceLines = ArrayList<CustomPriceLine>()
    private val priceAxisViews = ArrayList<IPriceAxisView>()             // 坐标

    /**
     * Only five types get a specialised options class; Bar, Text, Stick, Composite and Triangle
     * fall back to SeriesOptionsCommon.
     */
    val options: SeriesOptionsCommon = when (seriesType) {                               // 线的类型
        "Candlestick" -> CandleStickSeriesOptions()
        "Histogram" -> HistogramSeriesOptions()
        "Area" -> AreaSeriesOptions()
        "Line" -> LineSeriesOptions()
        "Circle" -> CirclesSeriesOptions()
        else -> SeriesOptionsCommon()
    }
    private var markers: List<SeriesMarker> = emptyList()
    /**
     * Filled only by computeAutoscaleInfo with the min and max labels, and cleared at the start of
     * each run of it.
     */
    private val priceMarkers = ArrayList<SeriesMarker>()
    private val markersPaneView = SeriesMarkersPaneView(this, chartModel, false)
    private val invertedMarkersPaneView = SeriesMarkersPaneView(this, chartModel, true)
    private var internalMarkers: List<InternalSeriesMarker> = emptyList()
    private var internalTopMarkers: List<InternalSeriesMarker> = emptyList()
    private var internalPriceMarkers: List<InternalSeriesMarker> = emptyList()
    private val priceLinePaneView = SeriesPriceLinePaneView(this)
    /**
     * Stays null for every type except Area and Line, so the later calls use safe access or a null
     * check.
     */
    private val lastPriceAnimationPaneView: SeriesLastPriceAnimationPaneView? =
            if (seriesType == "Area" || seriesType == "Line") SeriesLastPriceAnimationPaneView(this) else null

    /**
     * Throws if priceScale has not been assigned, so callers must only use it once the series is
     * attached to a scale.
     */
    val defaultPriceScale: PriceScale
        get() = priceScale!!                      // 价格轴刻度
    private val isNonDefaultPriceScale: Boolean
        get() = !isDefaultPriceScaleId(defaultPriceScale.id)
    /**
     * Returns the same scale as defaultPriceScale, with the same non-null requirement.
     */
    val priceScale2: PriceScale
        get() = priceScale!!

    /**
     * Splits markers by isAnimation: non-animated ones go to internalMarkers and animated ones to
     * internalTopMarkers. Markers whose time cannot be mapped to a row are dropped.
     */
    private fun updateInternalMarkers() {
        val timeScale = chartModel.timeScale
        if (timeScale.isNotReady(true) || plotList.size() == 0) {
            internalMarkers = emptyList()
            internalTopMarkers = emptyList()
            return
        }
        // Safe to force here because the size check above returned early for an empty list.
        val firstDataIndex = plotList.firstIndex()!!
        internalMarkers = markers.filter { !it.isAnimation }.mapNotNull { createInternalMarker(timeScale, it, firstDataIndex) }
        internalTopMarkers = markers.filter { it.isAnimation }.mapNotNull {
            createInternalMarker(timeScale, it, firstDataIndex)
        }
    }

    /**
     * Same mapping as updateInternalMarkers, but for the min/max label markers; it must run after
     * priceMarkers is refilled.
     */
    private fun updateInternalPriceMarkers() {
        val timeScale = chartModel.timeScale
        if (timeScale.isNotReady(true) || plotList.size() == 0) {
            internalPriceMarkers = emptyList()
            return
        }
        val firstDataIndex = plotList.firstIndex()!!
        internalPriceMarkers = priceMarkers.mapNotNull {
            createInternalMarker(timeScale, it, firstDataIndex)
        }
    }

    /**
     * Returns null for an empty series. Otherwise the min/max label markers are rebuilt as a side
     * effect, so each autoscale pass also moves those labels.
     */
    private fun computeAutoscaleInfo(startTimePoint: Int, endTimePoint: Int): AutoscaleInfoImpl? {
        if (plotList.isEmpty()) {
            return null
        }
        var priceRange: PriceRangeImpl?
        val range = if (seriesType == "Candlestick" || seriesType == "Bar") {
            // bar-like series use both low and high values
            plotList.minMaxForPlots(startTimePoint, endTimePoint, listOf(PlotRowValueIndex.Low.index, PlotRowValueIndex.High.index))
        } else {
            // Non-bar series scale only on the value at the Open index, so High and Low do not
            // widen the range.
            plotList.minMaxForPlots(startTimePoint, endTimePoint, listOf(PlotRowValueIndex.Open.index))
        }
        if (range != null) {
            priceMarkers.clear()
            val maxMin = options.maxMinOptions
            // Falls back to a fixed colour string when maxMinOptions or its colour is absent.
            val maxMinColor = maxMin?.color ?: "#788392"
            // With no price scale the raw Double text is used, e.g. 12.5 becomes "12.5" without
            // formatting.
            var text = priceScale?.formatPrice(range.min) ?: range.min.toString()
            var row: PlotRow? = plotList.findRow(range.minIndex)
            row?.let {
                priceMarkers.add(SeriesMarker(
                        time = it.time.timestamp,
                        position = SeriesMarkerPosition.BELOW_BAR,
                        shape = "",
                        color = maxMinColor,
                        text = text,
                        xOffset = SizeUtils.getDimension2(R.dimen.dp_23)
                )
                )
            }
            text = priceScale?.formatPrice(range.max) ?: range.max.toString()
            row = plotList.findRow(range.maxIndex)
            row?.let {
                priceMarkers.add(SeriesMarker(
                        time = it.time.timestamp,
                        position = SeriesMarkerPosition.ABOVE_BAR,
                        shape = "",
                        color = maxMinColor,
                        text = text,
                        xOffset = SizeUtils.getDimension2(R.dimen.dp_23)
                ))
            }
            // Refreshes the internal list so drawing sees the new min/max labels in the same pass.
            updateInternalPriceMarkers()
            priceRange = PriceRangeImpl(range.min, range.max)
        } else {
            // No range was found in the window, so the old labels are cleared rather than left at
            // stale prices.
            priceMarkers.clear()
            updateInternalPriceMarkers()
            priceRange = null
        }
        // The range is merged with a zero-width range at 0, so a histogram with values from 5 to
        // 12 is scaled together with its 0 base.
        if (seriesType == "Histogram") { // 基准线
            val fakeBase = PriceRangeImpl(0.0, 0.0)
            priceRange = priceRange?.union(fakeBase) ?: fakeBase
        }
        return AutoscaleInfoImpl(priceRange)
    }

    /**
     * Converts a time-based marker into one keyed by row index, returning null when the time has
     * no index on the scale or no row is found in the search direction.
     */
    private fun createInternalMarker(timeScale: TimeScale, marker: SeriesMarker, firstDataIndex: Int): InternalSeriesMarker? {
        val timePointIndex = timeScale.timeToIndex(marker.time, false) ?: return null
        val text = marker.text
        // markers before the first data point snap to the right, others to the left
        val searchMode = if (timePointIndex < firstDataIndex) MismatchDirection.NearestRight else MismatchDirection.NearestLeft
        val row = plotList.rowAt(timePointIndex, searchMode)
        val seriesDataIndex = row?.index ?: return null
        return InternalSeriesMarker(
                seriesDataIndex,
                marker.position,
                marker.shape,
                marker.color,
                marker.id,
                text,
                marker.size,
                marker.xOffset,
                marker.zPosition,
                marker.extraIdentity,
                marker.drawable,
                marker.padding,
                marker.customPosition
        )
    }

    /**
     * Gives the close price, formatted text, bar colour and y coordinate for either the last row
     * with a close (globalLast) or the last row at or left of the right visible edge. Returns null
     * when the scale, time scale or data is not ready.
     */
    fun lastValueData(globalLast: Boolean): LastValueDataResult? {
        val scale = defaultPriceScale
        if (chartModel.timeScale.isNotReady() || scale.isEmpty || plotList.isEmpty()) {
            return null
        }
        val visibleIndexRange = chartModel.timeScale.getVisibleIndexRange()
        val firstValue = getFirstValue()
        // getFirstValue being null means no row lies at or right of the visible start, and then no
        // label is produced.
        if (visibleIndexRange == null || firstValue == null) {
            return null
        }
        val lastRow: PlotRow
        val lastIndex: Int
        if (globalLast) {
            lastRow = plotList.lastRowWithClose() ?: return null
            lastIndex = lastRow.index
        } else {
            val endRow = plotList.rowAt(visibleIndexRange.last, MismatchDirection.NearestLeft) ?: return null
            lastRow = plotList.findRow(endRow.index) ?: return null
            lastIndex = endRow.index
        }
        val price = lastRow.values[PlotRowValueIndex.Close.index]
        // The colour comes from a fresh colorer for the chosen index, so it follows the same
        // styling as the drawn bar.
        val barStyle = createBarColorer().getBarStyle(lastIndex)
        val coordinate = scale.priceToCoordinate(price)
        return LastValueDataResult(price, scale.formatPrice(price), barStyle.color, coordinate, lastIndex)
    }

    /**
     * Rows must be stored before updateInternalMarkers runs, because marker mapping searches
     * plotList.
     */
    fun setData(data: List<PlotRow>) {
        plotList.setRows(data)
        updateInternalMarkers()
        paneView.invalidate(UpdateType.DATA)
        markersPaneView.invalidate(UpdateType.DATA)
        invertedMarkersPaneView.invalidate(UpdateType.DATA)
        val pane = chartModel.findPaneBySource(this)
        chartModel.updatePane(pane)
        chartModel.updateDataSource(this)
        chartModel.invalidateCursorLevel()
    }

    /**
     * The main paneView is not invalidated here, because only the marker views draw markers.
     */
    fun setMarkers(data: List<SeriesMarker>) {
        this.markers = data
        updateInternalMarkers()
        val pane = chartModel.findPaneBySource(this)
        markersPaneView.invalidate(UpdateType.DATA)
        invertedMarkersPaneView.invalidate(UpdateType.DATA)
        chartModel.updatePane(pane)
        chartModel.updateDataSource(this)
        chartModel.invalidateCursorLevel()
    }

    fun destroyPriceLines() {
        for (priceLine in priceLines) {
            priceLine.updatePaneView()
        }
        priceLines.clear()
        chartModel.updateDataSource(this)
    }

    /**
     * The right edge is capped by crosshair.timeScaleMaxIndex, or by the last row if that is null.
     * For example, with visible last 50, offset 2 and 40 rows, the index is min(48, 37) = 37, and
     * the search is made leftwards from there; negative results clamp to 0.
     */
    override fun latestVisibleValue(offset: Int): PlotRow? {
        if (chartModel.timeScale.isNotReady() || plotList.isEmpty()) {
            return null
        }
        val visibleIndexRange = chartModel.timeScale.getVisibleIndexRange()
                ?: return null
        val firstValue = getFirstValue() ?: return null
        val offsetIndex = chartModel.options.crosshair.timeScaleMaxIndex
                ?: (plotList.size() - 1)
        val index = (visibleIndexRange.last - offset).coerceAtMost(offsetIndex - offset)
        val correctedOffset = if (index >= 0) index else 0
        return plotList.rowAt(correctedOffset, MismatchDirection.NearestLeft)
    }

    override fun firstVisibleValue(offset: Int): PlotRow? {
        return getPlotRowFromLeft(offset)
    }

    /**
     * Uses the value at position 0 of the leftmost visible row as the series' reference first
     * value.
     */
    override fun getFirstValue(): FirstValue? {
        val firstValidValue = getPlotRowFromLeft() ?: return null
        return FirstValue(firstValidValue.values[0], firstValidValue.time)
    }

    override fun getAutoscaleInfo(startTimePoint: Int, endTimePoint: Int): AutoscaleInfoImpl? {
        // Only an explicit false disables autoscale; null or true both compute it.
        return if (options.isPriceScaleMaxMin == false) null else computeAutoscaleInfo(startTimePoint, endTimePoint)
    }

    /**
     * Returns one of two layers. The animation layer holds price lines, the last-price animation
     * and the inverted markers. The base layer holds the main view, the price line and the normal
     * markers.
     */
    override fun paneViews(pane: Pane, isIncludeAnimation: Boolean): List<IPaneView> {
        val list = ArrayList<IPaneView>()
        if (isIncludeAnimation) {
            val paneViewLines = arrayListOf<IPaneView>()
            priceLines.map { paneViewLines.add((it.getPaneView())) }
            list.addAll(paneViewLines)
            val lastValuePaneView = lastPriceAnimationPaneView
            // While animating, invalidateAll is called on every request for this layer, so frames
            // keep coming until the animation stops.
            if (lastValuePaneView != null && lastValuePaneView.isAnimating) {
                chartModel.invalidateAll()
                list.add(lastValuePaneView)
            }
            list.add(invertedMarkersPaneView)
        } else {
            list.addAll(listOf(paneView, priceLinePaneView, markersPaneView))
        }
        return list
    }

    override fun update() {
        paneView.invalidate()
        markersPaneView.invalidate()
        invertedMarkersPaneView.invalidate()
        for (priceLine in priceLines) {
            priceLine.updatePaneView()
        }
        priceLinePaneView.markDirty()
        lastPriceAnimationPaneView?.invalidate()
    }

    /**
     * Reports whether the series is visible, treating an unset visible option as true.
     */
    override fun hasData(): Boolean {
        return options.visible ?: true
    }

    override fun getPriceAxisViews(pane: Pane, priceScale: PriceScale): List<IPriceAxisView> {
        // A copy is returned, so callers cannot change the stored list.
        if (priceScale == this.priceScale || isNonDefaultPriceScale) {
            return priceAxisViews.toMutableList()
        }
        return emptyList()
    }

    val internalMarkersValue: List<InternalSeriesMarker>
        get() = internalMarkers

    val internalTopMarkersValue: List<InternalSeriesMarker>
        get() = internalTopMarkers

    val markersValue: List<SeriesMarker>
        get() = markers

    val visiblePriceMarkers: List<InternalSeriesMarker>
        get() = if (options.maxMinOptions?.isVisible == true) internalPriceMarkers else emptyList()

    fun applyOptions(newOptions: SeriesOptionsCommon) {
        options.merge(newOptions)
        chartModel.updateDataSource(this)
        paneView.invalidate(UpdateType.OPTIONS)
        priceLinePaneView.markDirty()
    }

    fun createBarColorer(): SeriesBarColorer {
        return SeriesBarColorer(this)
    }

    fun createPriceLine(options: PriceLineOptions): CustomPriceLine {
        val priceLine = CustomPriceLine(this, options)
        priceLines.add(priceLine)
        chartModel.updateDataSource(this)
        return priceLine
    }

    fun getCandlestickRowAt(time: Int, direction: MismatchDirection = MismatchDirection.None): CandlestickPlotRow? {
        // A null row stays null, but a row that is not a CandlestickPlotRow throws
        // ClassCastException.
        return plotList.findRow(time, direction) as CandlestickPlotRow?
    }

    /**
     * 获取特定offset positon(pointIndex)或之后的原始数据
     *
     * @param offset 基于可视区域起始坐标的偏移量
     */
    fun getPlotRowFromLeft(offset: Int = 0): PlotRow? {
        val visibleIndexRange = chartModel.timeScale.getVisibleIndexRange() ?: return null
        // The offset is subtracted, so a positive value moves left. For example, first 10 and
        // offset 3 gives 7, and offset 15 gives -5, which clamps to 0.
        val rowIndex = (visibleIndexRange.first - offset).coerceAtLeast(0)
        // The search moves rightwards, so a gap at the start yields the next row with data.
        return plotList.rowAt(rowIndex, MismatchDirection.NearestRight)
    }

    // region Class
    class LastValueDataResult(
        val price: Double,
        val text: String,
        val color: String,
        val coordinate: Float,          // y 轴坐标
        val index: Int
    )
// endregion

}
