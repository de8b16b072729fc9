/*
 * Draws one chart pane and routes touches on it, working on a Pane model that may be null and on
 * the shared ChartModel taken from the owning ChartWidget. Assigning the pane rebuilds the left
 * and right PriceAxisWidget instances and hands them the pane's price scales. Drawing happens in
 * two passes. draw paints the grid, the non-animated data source views and the axes. drawContents
 * then paints animated views, the overlay hook, the crosshair and its left-scale label on top.
 * hitTest checks, in order, the crosshair label, the data source views, the left axis and the
 * right axis, and updateHoveredSource stores the first hit in the model.
 */
package com.evtanix.android.finance.chart.gui

import android.graphics.Canvas
import android.graphics.Point
import android.util.Log

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.HoveredSource
import com.evtanix.android.finance.chart.model.IDataSource
import com.evtanix.android.finance.chart.model.IPriceDataSource
import com.evtanix.android.finance.chart.model.Pane
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.renders.RenderContext
import com.evtanix.android.finance.chart.views.pane.IPaneView

/**
 * Every public method checks for a null pane and does nothing or returns a neutral value, except
 * drawMainRenderer and drawContents, which need a non-null pane.
 */
class PaneWidget(val chart: ChartWidget, state: Pane?) {
    /**
     * The setter calls updatePriceScales. For a non-null value this replaces both axis widgets,
     * while null leaves the current axes in place.
     */
    var pane = state
        set(value) {
            field = value
            updatePriceScales()
        }

    var leftAxis: PriceAxisWidget? = null
    var rightAxis: PriceAxisWidget? = null

    /**
     * notifyClick invokes this with the bar index under the touch and the touch point truncated to
     * ints.
     */
    var crosshairCallback: ((index :Int, point:Point)-> Unit)? = null

    init {
        updatePriceScales()
    }

    private val chartModel: ChartModel
        get() = chart.chartModel

    /**
     * Renders every crosshair price-axis view for the given scale. It logs and draws nothing when
     * the scale or the pane is null.
     */
    private fun drawCrosshairLabel(canvas: Canvas, renderContext: RenderContext, priceScale: PriceScale?) {
        val pane = pane
        if (priceScale == null || pane == null) {
            Log.i("PaneWidget", "drawCrosshairLabel: priceScale or pane is null")
            return
        }
        for (view in chartModel.crosshair.getPriceAxisViews(pane, priceScale)) {
            view.getRenderer(priceScale).render(canvas, renderContext)
        }
    }

    private fun drawPriceAxes(canvas: Canvas, renderContext: RenderContext) {
        leftAxis?.draw(canvas, renderContext)
        rightAxis?.draw(canvas, renderContext)
    }

    private fun drawDataSourceViews(canvas: Canvas, renderContext: RenderContext, source: IDataSource, isAnimation: Boolean) {
        // Requires a non-null pane. Views that return no renderer are skipped.
        for (view in source.paneViews(pane!!, isAnimation)) {
            val renderer = view.getRenderer() ?: continue
            renderer.render(canvas, renderContext)
        }
    }

    private fun drawDataSources(canvas: Canvas, renderContext: RenderContext, isAnimation: Boolean) {
        // Loops over a toList copy, so it does not walk the pane's own collection while renderers
        // run.
        pane?.getDataSources()?.toList()?.forEach { source ->
            drawDataSourceViews(canvas, renderContext, source, isAnimation)
        }
    }

    /**
     * The lazy sequence stops at the first view whose renderer reports a hit. Views with no
     * renderer or no hit map to null and are filtered out, so the result is null when nothing is
     * hit.
     */
    private fun hitTestPaneViews(paneViews: List<IPaneView>, x: Float, y: Float) =
            paneViews
                    .asSequence()
                    .map { view ->
                        val hovered = view.getRenderer()?.hitTest(x, y) ?: return@map null
                        return@map HitTestPaneViewResult(view, hovered)
                    }
                    .filter { value -> value != null }
                    .firstOrNull()

    private fun createPriceAxes() {
        if (pane == null) {
            return
        }
        // Fresh widgets start with no price scale, so they draw nothing until setPriceScale is
        // called.
        leftAxis = PriceAxisWidget(this)
        rightAxis = PriceAxisWidget(this)
    }

    fun drawContents(canvas: Canvas, renderContext: RenderContext) {
        drawDataSources(canvas, renderContext, true)
        drawOverlay(canvas, renderContext)
        drawDataSourceViews(canvas, renderContext, chartModel.crosshair, true)
        drawCrosshairLabel(canvas, renderContext, pane?.leftScale)
    }

    fun drawMainRenderer(canvas: Canvas, renderContext: RenderContext) {
        pane!!.grid.paneView.getRenderer()?.render(canvas, renderContext)
    }

    fun drawOverlay(canvas: Canvas, renderContext: RenderContext) {
        // The overlay hook is optional, and nothing is drawn when it is null.
        val overlay = chart.chartModel.options.customStateForeRender
        overlay?.invoke(canvas, renderContext)
    }

    fun hitTest(x: Float, y: Float): HitTestResult? {
        val pane = pane ?: return null
        //点击命中十字线。
        val crosshairPriceAxisViews = chartModel.crosshairState.getPriceAxisView(pane.leftScale)
        if (crosshairPriceAxisViews != null && crosshairPriceAxisViews.isVisible()) {
            val crosshairLabelHitTest = crosshairPriceAxisViews.getRenderer(pane.leftScale).hitTest(x, y)
            if (crosshairLabelHitTest != null) {
                return HitTestResult(null, crosshairLabelHitTest)
            }
        }

        //命中图形
        for (source in pane.getDataSources()) {
            // Animated views come first in the concatenated list, so they win when both kinds
            // overlap the point.
            val waitForHitTestViews = source.paneViews(pane, true) +
                    source.paneViews(pane, false)
            val hitTestPaneViewResult = hitTestPaneViews(waitForHitTestViews, x, y)
            if (hitTestPaneViewResult != null) {
                return HitTestResult(source, hitTestPaneViewResult.hoveredObject)
            }
        }

        //坐标轴命中测试.
        val leftHitTest = leftAxis?.hitTest(x, y)
        if (leftHitTest != null) {
            return HitTestResult(null, leftHitTest)
        }
        val rightHitTest = rightAxis?.hitTest(x, y)
        if (rightHitTest != null) {
            return HitTestResult(null, rightHitTest)
        }

        return null
    }

    /**
     * Returns true and stores the hit when something is under the point. On a miss it clears
     * hoveredSource and returns false. With no pane it returns false without touching the model.
     */
    fun updateHoveredSource(x: Float, y: Float):Boolean {
        if (pane == null) {
            return false;
        }
        val hit = hitTest(x,y)
        if (hit == null) {
            chartModel.hoveredSource = null
            return false
        } else {
            chartModel.hoveredSource = HoveredSource(hit.source,hit.hoveredObject)
        }
        return true
    }

    fun draw(canvas: Canvas, renderContext: RenderContext) {
        pane?.let {
            drawMainRenderer(canvas, renderContext)
            drawDataSources(canvas, renderContext, false)
        }
        // The axes draw even without a pane. After creation they draw nothing until they are given
        // a scale.
        drawPriceAxes(canvas, renderContext)
    }

    fun updatePriceScales() {
        val pane = pane
        if (pane == null) {
            return
        }
        // Axes are recreated before the series check, so with an empty series list they stay
        // without a scale.
        createPriceAxes()

        val dataSourceList = chartModel.seriesList
        if (dataSourceList.size == 0) {
            return
        }
        val leftPriceScale = pane.leftScale
        leftAxis?.setPriceScale(leftPriceScale)

        val rightPriceScale = pane.rightScale
        rightAxis?.setPriceScale(rightPriceScale)
    }

    fun notifyClick(x: Float, y: Float) {
        val pane = pane ?: return
        // The index comes from the time scale, and the y value does not affect it.
        val index = chartModel.timeScaleState.xToIndex(x)
        // The conversion truncates toward zero, for example 12.9f becomes 12.
        val crossPoint = Point(x.toInt(), y.toInt())
        crosshairCallback?.invoke(index, crossPoint)
    }


    /**
     * The flag is ignored, and any touch with a pane present resets the model.
     */
    fun onUserTouch(isUserTouch: Boolean) {
        if (pane != null) {
            chartModel.reset()
        }
    }

    fun moveCrosshair(x: Float, y: Float) {
        val pane = pane
        if (pane != null) {
            // A NaN x clears the crosshair instead of moving it
            if (x.isNaN()) {
                chartModel.reset()
            } else {
                chartModel.updateCrosshairPosition(x, y, pane)
            }
        }
    }


    class HitTestPaneViewResult(val view: IPaneView, val hoveredObject: HoveredObject?)

    /**
     * source is null when the hit was the crosshair label or an axis rather than a data source.
     */
    class HitTestResult(val source: IPriceDataSource?, val hoveredObject: HoveredObject?)

    fun getPaneIndex(): Int {
        /**
         * Returns the pane's capacity, or 0 when there is no pane.
         */
        return pane?.capacity ?: 0
    }
}
