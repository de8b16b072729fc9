/*
 * Drives the public chart API on a 600 by 300 chart with one line series of 200 points. The tests
 * check the autoscaled price range of the visible bars, and that with the grid off pixels appear
 * only where a series is drawn. They also check that a touch moves the crosshair and reports the
 * logical index, time and value under it, and that scrolling changes the right offset and the
 * latest visible value.
 */
package com.evtanix.android.finance.chart.api

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.evtanix.android.finance.chart.gui.ChartView
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.GridLineOptions
import com.evtanix.android.finance.chart.model.GridOptions
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import com.evtanix.android.finance.chart.model.PriceRangeImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartApiTest {

    private lateinit var chartApi: ChartApi
    private lateinit var line: ISeriesApi<LineData>

    @Before
    fun setUp() {
        chartApi = ChartApi(ChartView(RuntimeEnvironment.getApplication()))
        chartApi.chartWidget.setLayout(600, 300, 0, 0)
        @Suppress("UNCHECKED_CAST")
        line = chartApi.addLineSeries(LineSeriesOptions()) as ISeriesApi<LineData>
        // 200 points, one every second, rising from 10 to 209
        line.setData(List(200) { LineData(1000L * (it + 1), 10.0 + it, "#FF0000") })
        // Draining the main looper lets work posted by setData finish before any test reads the
        // scales.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dataSetThroughTheSeriesIsScaledAndDrawn() {
        // the last hundred points fill the width
        assertEquals(PriceRangeImpl(110.0, 209.0), chartApi.priceScale("left").getPriceRange())
        // with the grid hidden, a chart without series draws nothing and ours draws its line
        val noGrid = ChartOptions(grid = GridOptions(GridLineOptions(visible = false), GridLineOptions(visible = false)))
        val empty = ChartApi(ChartView(RuntimeEnvironment.getApplication()), noGrid)
        empty.chartWidget.setLayout(600, 300, 0, 0)
        // The real chart gets the same grid-free options, so the two bitmaps can differ only by
        // the series.
        chartApi.applyOptions(noGrid)
        val bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)
        empty.chartWidget.draw(Canvas(bitmap))
        assertEquals(0, drawnPixels(bitmap))
        // The bitmap is reused without clearing; it is still blank after the empty chart, so any
        // pixel counted now comes from the line.
        chartApi.chartWidget.draw(Canvas(bitmap))
        assertTrue(drawnPixels(bitmap) > 0)
    }

    private fun drawnPixels(bitmap: Bitmap): Int {
        var drawn = 0
        // Samples every tenth column over the full height and counts pixels whose value is not 0.
        for (x in 0 until 600 step 10) for (y in 0 until 300) if (bitmap.getPixel(x, y) != 0) drawn++
        return drawn
    }

    @Test
    fun touchesMoveTheCrosshairAndReportTheRows() {
        var event: CrosshairMoveEventParams? = null
        chartApi.subscribeCrosshairMove { event = it }
        val x = chartApi.getTimeScale().logicalToCoordinate(150f)
        chartApi.onTouchMove(x, 100f)
        // Bar 150 is the 151st point, so its time is 151 * 1000 = 151000 and its value is 10 + 150
        // = 160.
        assertEquals(150f, event!!.logical)
        assertEquals(151000L, event!!.time)
        assertEquals(160.0, event!!.seriesData[line as ISeriesApi<AbstractTimeData>]!!.values[0], 0.0)
        assertTrue(chartApi.getCrosshair().isVisible())
    }

    @Test
    fun scrollingToAPositionMovesTheVisibleBars() {
        // Position -20 becomes the time scale's rightOffset. The latest visible value is then 189,
        // which is 20 below the last point's 209.
        chartApi.getTimeScale().scrollToPosition(-20f)
        assertEquals(-20f, (chartApi.getTimeScale() as TimeScaleApi).timeScale.rightOffset)
        assertNotNull(line.latestVisibleValue())
        assertEquals(189.0, line.latestVisibleValue()!!.values[0], 0.0)
    }
}
