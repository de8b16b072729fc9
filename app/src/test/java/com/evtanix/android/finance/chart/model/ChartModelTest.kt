/*
 * Tests the chart model below the API layer, using a 600 px wide model with one 300 px pane. The
 * model records each invalidate mask and each crosshair move it reports. Data goes in through a
 * DataLayer, and the setData helper feeds its time points and per-series rows to the model. The
 * tests cover autoscaling and coordinate mapping, histogram ranges on a custom scale, crosshair
 * snapping, fixed and cleared crosshairs, price lines, visible ranges and markers.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Point
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.CrosshairApi
import com.evtanix.android.finance.chart.api.HistogramData
import com.evtanix.android.finance.chart.api.LineData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartModelTest {

    /**
     * Every mask passed to the model's invalidate callback, so a test can see that a change asked
     * for a redraw.
     */
    private val masks = mutableListOf<InvalidateMask>()
    /**
     * Each crosshair move as an (index, point) pair; a cleared crosshair shows up as (null, null).
     */
    private val moves = mutableListOf<Pair<Int?, Point?>>()
    private lateinit var model: ChartModel
    /**
     * JUnit builds the class afresh for each test, so every test gets its own DataLayer.
     */
    private val dataLayer = DataLayer()

    @Before
    fun setUp() {
        model = ChartModel({ masks.add(it) }, ChartOptions())
        model.crosshairMoveHandler = { index, point -> moves.add(index to point) }
        model.setChartWidth(600)
        model.setPaneHeight(model.allPanes[0], 300)
    }

    /** Applies data the way the chart api does: time points first, then rows, then a relayout. */
    private fun setData(series: Series, data: List<AbstractTimeData>) {
        val update = dataLayer.setSeriesData(series, data)
        model.updateTimePoints(update.timeScale.baseIndex, update.timeScale.points, update.timeScale.firstChangedPointIndex)
        update.series.forEach { (s, changes) -> s.setData(changes.data) }
        model.updateAllPanes()
    }

    /**
     * Builds one LineData per value at 1000, 2000 ms and so on, so value i lands on bar i.
     */
    private fun line(vararg values: Double) = values.mapIndexed { i, v -> LineData(1000L * (i + 1), v) }

    @Test
    fun seriesDataIsLaidOutAndAutoscaled() {
        val series = model.addSeries("Line", LineSeriesOptions())
        setData(series, line(10.0, 12.0, 11.0, 15.0, 13.0))

        val scale = series.priceScale2
        assertEquals(PriceRangeImpl(10.0, 15.0), scale.getPriceRangeValue())
        // the highest price maps to the top row and the lowest to the bottom one
        assertEquals(0f, scale.priceToCoordinate(15.0), 0.01f)
        // 299 rather than 300, because a 300 px pane has rows 0 to 299.
        assertEquals(299f, scale.priceToCoordinate(10.0), 0.01f)
        assertEquals(12.5, scale.coordinateToPrice(scale.priceToCoordinate(12.5)), 0.01)
        // five points in a chart wide enough for a hundred keep the first one at the left edge
        assertEquals(0..99, model.timeScale.getVisibleIndexRange())
        assertEquals(2f, model.timeScale.indexToX(0), 0.01f)
        val last = series.lastValueData(true)!!
        assertEquals(13.0, last.price, 0.0)
        assertEquals(4, last.index)
        // the series draws once its rows are laid out
        assertNotNull(series.paneViews(model.allPanes[0], false)[0].getRenderer())
        assertTrue(masks.isNotEmpty())
    }

    @Test
    fun histogramRangeKeepsZeroAndCustomScalesComeAndGo() {
        val bars = model.addSeries("Histogram", HistogramSeriesOptions(priceScaleId = "volume"))
        setData(bars, listOf(HistogramData(1000L, 40.0), HistogramData(2000L, 60.0)))
        val pane = model.allPanes[0]
        // The histogram range reaches down to zero although both values lie above it: 40 and 60
        // give 0 to 60.
        assertEquals(PriceRangeImpl(0.0, 60.0), model.getPriceScale("volume")!!.getPriceRangeValue())

        // Removing the only series on the volume scale drops that scale from the pane, and the
        // series is no longer found in any pane.
        model.removeSeries(bars)
        assertNull(pane.findScale("volume"))
        assertNull(model.findPaneBySource(bars))
    }

    @Test
    fun crosshairSnapsToBarsAndNotifiesUnlessFixed() {
        val series = model.addSeries("Line", LineSeriesOptions())
        setData(series, line(10.0, 12.0, 11.0, 15.0, 13.0))
        val pane = model.allPanes[0]
        val crosshair = model.crosshair

        model.updateCrosshairPosition(model.timeScale.indexToX(2), 100f, pane)
        assertEquals(2, crosshair.getIndex())
        assertTrue(crosshair.visible)
        // The crosshair snaps to bar 2 and reports it at x 14, which is 6 px per bar beyond bar
        // 0's x of 2, together with the touch y of 100.
        assertEquals(2 to Point(14, 100), moves.last())
        assertEquals(100f, crosshair.priceC, 0.5f)

        // moving left from the first bar stays on it
        model.updateCrosshairPosition(model.timeScale.indexToX(0), 100f, pane)
        model.moveCrosshairByBar(true)
        assertEquals(0, crosshair.getIndex())

        // a fixed crosshair still moves, but only a forced update tells the listeners
        val api = CrosshairApi(model)
        // isStable fixes the crosshair. Earlier moves are cleared so that only notifications after
        // this point count.
        api.applyOptions(CrosshairOptions(isStable = true))
        moves.clear()
        model.updateCrosshairPosition(model.timeScale.indexToX(3), 50f, pane)
        assertEquals(3, crosshair.getIndex())
        assertTrue(moves.isEmpty())
        // Passing true forces the notification the fixed crosshair held back, which gives exactly
        // one move, at bar 3.
        model.updateCrosshair(true)
        assertEquals(3, moves.single().first)

        api.clear()
        assertFalse(api.isVisible())
        // Clearing hides the crosshair and reports the move as no index and no point.
        assertEquals(null to null, moves.last())
    }

    @Test
    fun priceLinesStayWhenTheCrosshairMoves() {
        val series = model.addSeries("Line", LineSeriesOptions())
        setData(series, line(10.0, 12.0, 11.0, 15.0, 13.0))
        val pane = model.allPanes[0]
        series.createPriceLine(PriceLineOptions(12.0))
        // Pane view count with price lines included, taken before the crosshair moves.
        val views = series.paneViews(pane, true).size

        model.updateCrosshairPosition(model.timeScale.indexToX(2), 100f, pane)
        assertEquals(views, series.paneViews(pane, true).size)
    }

    @Test
    fun visibleRangeStartsAtTheRequestedBar() {
        val series = model.addSeries("Line", LineSeriesOptions())
        // 200 values cycling from 10 to 16 make the series long enough for bars 100 to 149 to be
        // shown.
        setData(series, line(*DoubleArray(200) { 10.0 + it % 7 }))

        model.timeScale.setVisibleRange(100f..149f)
        assertEquals(100..149, model.timeScale.getVisibleIndexRange())
    }

    @Test
    fun markersAreDrawnOnceSet() {
        val series = model.addSeries("Line", LineSeriesOptions())
        setData(series, line(10.0, 12.0, 11.0, 15.0, 13.0))
        series.setMarkers(listOf(SeriesMarker(3000L, SeriesMarkerPosition.ABOVE_BAR, "circle", "#FF0000")))

        // Pane view 2 is expected to have a renderer once a marker is set at 3000 ms, which is bar
        // 2.
        assertNotNull(series.paneViews(model.allPanes[0], false)[2].getRenderer())
    }
}
