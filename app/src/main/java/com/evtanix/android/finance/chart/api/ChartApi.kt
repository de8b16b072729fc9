/*
 * Connects a ChartView to a ChartWidget and gives callers handles for creating, feeding and
 * removing chart series. Each series is added to the widget's model and wrapped in a SeriesApi,
 * and the pair is stored in a map. That SeriesApi reports data back through this class as the
 * DataUpdatesConsumer. Incoming data passes through the DataLayer, and its response is applied in
 * a fixed order: the model's time points, then each series' data, then one pane update. Hover and
 * click events from the widget are turned into public event params by looking each model Series up
 * again in the map.
 */
package com.evtanix.android.finance.chart.api

import android.graphics.Canvas
import android.view.View
import androidx.annotation.MainThread
import com.evtanix.android.finance.chart.CrosshairView
import com.evtanix.android.finance.chart.gui.ChartView
import com.evtanix.android.finance.chart.gui.ChartWidget
import com.evtanix.android.finance.chart.gui.LandScapePriceMarksWidget
import com.evtanix.android.finance.chart.gui.MouseEventParamsImpl
import com.evtanix.android.finance.chart.helpers.LogUtils
import com.evtanix.android.finance.chart.model.AreaSeriesOptions
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.CirclesSeriesOptions
import com.evtanix.android.finance.chart.model.DataLayer
import com.evtanix.android.finance.chart.model.HistogramSeriesOptions
import com.evtanix.android.finance.chart.model.InvalidationLevel
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesMarker
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon

class ChartApi(view: ChartView, options: ChartOptions = ChartOptions()) : DataUpdatesConsumer, IChartApi {
    /**
     * Initialized before the init block, so init can hand it to the view and build the time scale
     * and crosshair APIs on its model.
     */
    val chartWidget = ChartWidget(view, options)
    private val dataLayer = DataLayer()
    private val timeScaleApi: ITimeScaleApi
    private val crosshairApi: ICrosshairApi

    init {
        view.setChartWidget(chartWidget)
        val chartModel = chartWidget.series
        timeScaleApi = TimeScaleApi(chartModel)
        crosshairApi = CrosshairApi(chartModel)
    }

    /**
     * Declared after init, so init must not use it. An entry is the only record that a series is
     * still live, and onDataUpdated and getSeriesApi both depend on it.
     */
    private val seriesApiMap = mutableMapOf<Series, ISeriesApi<AbstractTimeData>>()

    private fun <ALT_IDS : ISeriesApi<out AbstractTimeData?>> createSeries(
        type: String,
        options: SeriesOptionsCommon?
    ): ALT_IDS {
        // Null options fall back to a default SeriesOptionsCommon. The new series is wrapped with
        // this instance passed for both chart-side arguments and registered before return. The
        // cast is unchecked, so the type string must match the data type the caller asks for.
        @Suppress("UNCHECKED_CAST")
        val seriesApi = (options ?: SeriesOptionsCommon()).let { chartWidget.series.addSeries(type, it) }
                .let { series ->
                    SeriesApi<AbstractTimeData>(series, this, this).also {
                        seriesApiMap[series] = it
                    }
                } as ALT_IDS
        return seriesApi
    }

    override fun applyOptions(options: ChartOptions) {
        chartWidget.applyOptions(options)
    }

    override fun options(): ChartOptions {
        return chartWidget.options
    }

    /**
     * Builds a new PriceScaleApi on every call, without caching by id.
     */
    override fun priceScale(priceScaleId: String): IPriceScaleApi {
        return PriceScaleApi(chartWidget, priceScaleId)
    }

    override fun getTimeScale(): ITimeScaleApi {
        return timeScaleApi
    }

    /**
     * Widget hover events are converted by buildCrosshairMoveParams before the handler sees them.
     */
    override fun subscribeCrosshairMove(handler: (CrosshairMoveEventParams) -> Unit) {
        chartWidget.setHoverListener { param ->
            handler.invoke(buildCrosshairMoveParams(param))
        }
    }

    override fun subscribeMouseEvent(handler: (MouseEventParams) -> Unit) {
        chartWidget.setClickListener { param ->
            handler.invoke(buildMouseEventParams(param))
        }
    }

    /**
     * The crosshair view gets a back-reference to this API before it is attached to the widget.
     */
    override fun setCrosshairView(crosshairView: CrosshairView) {
        crosshairView.chartApi = this
        chartWidget.setCrosshairView(crosshairView)
    }

    override fun addPriceMarksWidget(priceWidget: LandScapePriceMarksWidget) {
        priceWidget.chartApi = this
        chartWidget.setRightPriceAxis(priceWidget)
    }

    override fun removePriceMarksWidget(priceWidget: LandScapePriceMarksWidget) {
        priceWidget.chartApi = this
        chartWidget.setLeftPriceAxis(priceWidget)
    }

    /**
     * Starts the reveal animation only when the widget's view is a ChartView, and does nothing
     * otherwise.
     */
    override fun resetAll() {
        val view: View? = chartWidget.view
        (view as? ChartView)?.startRevealAnimation()
    }

    override fun updateLayout() {
        chartWidget.setHoverListener(null)
    }

    override fun onTouchMove(x: Float, y: Float) {
        chartWidget.onTouchStart(x, y)
    }

    override fun getCrosshair(): ICrosshairApi {
        return crosshairApi
    }

    override fun addCompositeSeries(options: SeriesOptionsCommon?): ISeriesApi<CompositeData> {
        return createSeries("Composite", options)
    }

    /**
     * Always created with default options, because createSeries receives null.
     */
    fun addCandlestickSeries(): ISeriesApi<CandlestickData?> {
        return createSeries("Candlestick", null)
    }

    fun addBarSeries(options: SeriesOptionsCommon? = null): ISeriesApi<CandlestickData?> {
        return createSeries("Bar", options)
    }

    /**
     * Unlike the other factories, the default here is AreaSeriesOptions. An explicit null still
     * falls back to SeriesOptionsCommon.
     */
    fun addAreaSeries(options: SeriesOptionsCommon? = AreaSeriesOptions()): ISeriesApi<AreaData?> {
        return createSeries("Area", options)
    }

    override fun addTriangleSeries(options: SeriesOptionsCommon?): ISeriesApi<TriangleData> {
        return createSeries("Triangle", options)
    }

    override fun addCircleSeries(options: CirclesSeriesOptions?): ISeriesApi<CircleData> {
        return createSeries("Circle", options)
    }

    override fun addTextSeries(options: SeriesOptionsCommon?): ISeriesApi<TextData> {
        return createSeries("Text", options)
    }

    override fun addStickSeries(options: SeriesOptionsCommon?): ISeriesApi<StickData> {
        return createSeries("Stick", options)
    }

    fun addLineSeries(options: SeriesOptionsCommon? = null): ISeriesApi<LineData?> {
        return createSeries("Line", options)
    }

    fun addHistogramSeries(options: HistogramSeriesOptions? = null): ISeriesApi<HistogramData?> {
        return createSeries("Histogram", options)
    }

    /**
     * Wrappers that are not registered are ignored. The data layer is cleared first to get its
     * response, then the series leaves the model, the response is applied, and the map entry is
     * dropped last.
     */
    override fun removeSeries(seriesApi: ISeriesApi<out AbstractTimeData>) {
        findSeries(seriesApi)?.let {
            val dataUpdateResponse = dataLayer.clearSeries(it)
            chartWidget.series.removeSeries(it)
            applyDataUpdate(dataUpdateResponse)
            seriesApiMap.remove(it)
        }
    }

    override fun fitContent() {
        // Copies the keys first because the loop removes entries from the map it would otherwise
        // iterate. Every registered series is removed, then the data layer is cleared, and no data
        // update is applied afterwards.
        val iterator = seriesApiMap.keys.toList()
        iterator.forEach {
            chartWidget.series.removeSeries(it)
            seriesApiMap.remove(it)
        }
        dataLayer.clear()
    }

    override fun invalidate(level: InvalidationLevel) {
        chartWidget.invalidateViews(level)
    }

    override fun refresh() {
        chartWidget.series.updateAllPanes()
    }

    @MainThread
    override fun onDataUpdated(series: Series, data: List<AbstractTimeData>) {
        // Data for a series that is no longer in the map, for example one removed while an update
        // was pending, is logged and dropped.
        if (seriesApiMap.containsKey(series)) {
            val response = dataLayer.setSeriesData(series, data)
            applyDataUpdate(response)
        } else {
            LogUtils.logWarn("ChartApi", "applyNewData() series has been removed")
        }
    }

    fun drawFront(canvas: Canvas) {
        chartWidget.drawBackground(canvas)
    }

    fun drawBack(canvas: Canvas) {
        // update price Axis
        chartWidget.updatePriceAxes(canvas)
    }

    /**
     * 内部应用数据刷新结果
     */
    private fun applyDataUpdate(update: DataLayer.DataUpdateResponse) {
        // Updates the time points first, then sets each series' data from the response, and
        // redraws the panes once at the end for all series.
        val chartModel: ChartModel = chartWidget.chartModel
        chartModel.updateTimePoints(
            update.timeScale.baseIndex,
            update.timeScale.points,
            update.timeScale.firstChangedPointIndex
        )
        update.series.forEach { (series, u) ->
            series.setData(u.data)
        }
        chartModel.updateAllPanes()
    }

    /**
     * Linear scan that compares wrappers by equality, returning null when the wrapper is not
     * registered.
     */
    private fun findSeries(seriesApi: ISeriesApi<out AbstractTimeData?>): Series? {
        for (entry in seriesApiMap.entries) {
            if (seriesApi == entry.value) {
                return entry.key
            }
        }
        return null
    }

    private fun getSeriesApi(series: Series): ISeriesApi<AbstractTimeData> {
        // Throws if the series is not in the map, so events must only report series that are still
        // registered.
        return seriesApiMap[series]!!
    }

    private fun buildCrosshairMoveParams(param: MouseEventParamsImpl): CrosshairMoveEventParams {
        // Keeps the event's series order. Markers whose time equals the event time are gathered
        // from every series into one list; two series with one such marker each give two marks.
        val seriesData = LinkedHashMap<ISeriesApi<AbstractTimeData>, PlotRow>()
        val otherSourceMarks: MutableList<SeriesMarker> = arrayListOf()
        param.seriesData.forEach { (series, data) ->
            seriesData[getSeriesApi(series)] = data
            // Series without markers skip the filter.
            if (series.markersValue.isNotEmpty()) {
                series.markersValue.filter {
                    val timePoint = it.time
                    timePoint == param.time
                }.let {
                    otherSourceMarks.addAll(it)
                }
            }
        }
        return CrosshairMoveEventParams(
            param.time, param.index?.toFloat(), param.point, seriesData, param.hoveredObject,
            param.itemDrawRect, param.extraIdentity, otherSourceMarks
        )
    }

    private fun buildMouseEventParams(param: MouseEventParamsImpl): MouseEventParams {
        // Uses the same series-to-wrapper mapping as the crosshair params, without collecting
        // markers.
        val seriesData = LinkedHashMap<ISeriesApi<AbstractTimeData>, PlotRow>()
        param.seriesData.forEach { (series, data) ->
            seriesData[getSeriesApi(series)] = data
        }
        return MouseEventParams(
            param.time,
            param.index?.toFloat(),
            param.point,
            seriesData,
            param.hoveredObject,
            param.itemDrawRect,
            param.extraIdentity
        )
    }
}
