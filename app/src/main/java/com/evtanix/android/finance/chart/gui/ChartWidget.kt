package com.evtanix.android.finance.chart.gui

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import com.evtanix.android.finance.chart.CrosshairView
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.InvalidateMask
import com.evtanix.android.finance.chart.model.InvalidationLevel
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScaleInvalidationType
import com.evtanix.android.finance.chart.renders.RenderContext

/**
 * Drives one chart: owns its ChartModel, a PaneWidget per pane and the time axis, lays them out in
 * the ChartView, draws the back layer (grid, series, price axes) and the front layer (animations,
 * crosshair and its labels), and turns touches into crosshair moves, hover and click events.
 * Coordinates given to it are in the view; the plot starts `left` pixels in.
 */
class ChartWidget(val chartView: ChartView, options: ChartOptions) {

    private var crosshairView: CrosshairView? = null
    private var leftPriceAxis: LandScapePriceMarksWidget? = null
    private var rightPriceAxis: LandScapePriceMarksWidget? = null
    private var hoverListener: ((MouseEventParamsImpl) -> Unit)? = null
    private var clickListener: ((MouseEventParamsImpl) -> Unit)? = null
    private var plotWidth = 0
    private var plotHeight = 0
    private var left = 0

    /**
     * The chart model; every redraw request it makes comes back through applyMask.
     */
    val series: ChartModel = ChartModel({ mask -> applyMask(mask) }, options)

    val chartModel: ChartModel
        get() = series

    val view: View?
        get() = chartView

    val options: ChartOptions
        get() = series.options

    private val paneWidgets = series.allPanes.map { PaneWidget(this, it) }

    private val timeAxisWidget = TimeAxisWidget(this)

    init {
        series.crosshairMoveHandler = { index, point ->
            hoverListener?.invoke(buildParams(index, point, null))
        }
        paneWidgets.forEach { paneWidget ->
            paneWidget.crosshairCallback = { index, point ->
                clickListener?.invoke(buildParams(index, point, series.hoveredSource?.getHoveredObject()))
            }
        }
    }

    /**
     * Time-scale changes carried by the mask are applied to the time scale first, then the views
     * are redrawn.
     */
    private fun applyMask(mask: InvalidateMask) {
        mask.timeScaleInvalidations.forEach { invalidation ->
            when (invalidation.type) {
                TimeScaleInvalidationType.ApplyRange ->
                    invalidation.value?.let { series.timeScale.setVisibleRange(it) }
                TimeScaleInvalidationType.ApplyRightOffset ->
                    invalidation.offset?.let { series.timeScale.setRightOffset(it) }
                else -> Unit
            }
        }
        invalidateViews(mask.globalLevel)
    }

    private fun buildParams(index: Int?, point: Point?, hovered: HoveredObject?): MouseEventParamsImpl {
        val rows = LinkedHashMap<Series, PlotRow>()
        if (index != null) {
            series.seriesList.forEach { s -> s.plotList.rowAt(index)?.let { rows[s] = it } }
        }
        val time = index?.let { series.timeScale.getTimePointAt(it)?.timestamp }
        return MouseEventParamsImpl(
            time, index, point, rows,
            hovered?.getExternalId(), hovered?.getItemDrawRect(), hovered?.getExtraIdentity()
        )
    }

    private fun renderContext() = RenderContext(plotWidth, plotHeight, chartView.context)

    fun applyOptions(options: ChartOptions) {
        series.applyOptions(options)
    }

    /**
     * The plot is width wide less the left and right margins, and height high.
     */
    fun setLayout(width: Int, height: Int, left: Int, right: Int) {
        this.left = left
        plotWidth = width - left - right
        plotHeight = height
        series.setChartWidth(plotWidth)
        paneWidgets.forEach { paneWidget -> paneWidget.pane?.let { series.setPaneHeight(it, height) } }
    }

    fun invalidateViews(level: InvalidationLevel = InvalidationLevel.Full) {
        if (level == InvalidationLevel.None) return
        chartView.invalidate()
        crosshairView?.invalidate()
        leftPriceAxis?.invalidate()
        rightPriceAxis?.invalidate()
    }

    /**
     * Back layer: grid, series and price axes of every pane.
     */
    fun draw(canvas: Canvas) {
        val renderContext = renderContext()
        canvas.save()
        canvas.translate(left.toFloat(), 0f)
        paneWidgets.forEach { it.draw(canvas, renderContext) }
        canvas.restore()
    }

    /**
     * Front layer: animated views, overlay, crosshair with its price label, and the crosshair's
     * time label.
     */
    fun drawBackground(canvas: Canvas) {
        val renderContext = renderContext()
        canvas.save()
        canvas.translate(left.toFloat(), 0f)
        paneWidgets.forEach { it.drawContents(canvas, renderContext) }
        timeAxisWidget.draw(canvas, renderContext)
        canvas.restore()
    }

    /**
     * Draws the panes' price axes into a view of their own.
     */
    fun updatePriceAxes(canvas: Canvas) {
        val renderContext = renderContext()
        paneWidgets.forEach {
            it.leftAxis?.draw(canvas, renderContext)
            it.rightAxis?.draw(canvas, renderContext)
        }
    }

    fun setHoverListener(listener: ((MouseEventParamsImpl) -> Unit)?) {
        hoverListener = listener
    }

    fun setClickListener(listener: ((MouseEventParamsImpl) -> Unit)?) {
        clickListener = listener
    }

    fun setCrosshairView(view: CrosshairView) {
        crosshairView = view
    }

    fun setLeftPriceAxis(widget: LandScapePriceMarksWidget) {
        leftPriceAxis = widget
    }

    fun setRightPriceAxis(widget: LandScapePriceMarksWidget) {
        rightPriceAxis = widget
    }

    /**
     * Moves the crosshair to the touch; a NaN x clears it.
     */
    fun onTouchStart(x: Float, y: Float) {
        paneWidgets.firstOrNull()?.moveCrosshair(x - left, y)
    }

    /**
     * A tap on something drawn reports it to the click listener; returns whether anything was hit.
     */
    fun handleTouch(x: Float, y: Float): Boolean {
        val paneWidget = paneWidgets.firstOrNull() ?: return false
        if (!paneWidget.updateHoveredSource(x - left, y)) return false
        paneWidget.notifyClick(x - left, y)
        return true
    }

    fun onScroll(deltaX: Float) {
        series.scrollByPixels(deltaX)
    }

    fun onPinchZoom(x: Float, zoomAmount: Float) {
        series.zoomAt(x - left, zoomAmount)
    }

    /**
     * Clears the crosshair.
     */
    fun onDoubleTap() {
        series.reset()
    }

    /**
     * A tap while the crosshair shows clears it, leaving the chart to follow its data again;
     * returns whether it was shown.
     */
    fun toggleAutoScale(): Boolean {
        if (!series.crosshair.visible) return false
        series.reset()
        return true
    }
}
