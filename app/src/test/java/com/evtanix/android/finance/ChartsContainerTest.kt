/*
 * Exercises the container that groups several ChartApi instances. Scroll support depends on the
 * time scale options of the chart added: it is off while the container is empty, on with default
 * options, and off when isHandleScroll is false. Scrolling the container's time scale must move
 * every chart alike, checked by where logical bar 150 lands in the first and second chart.
 */
package com.evtanix.android.finance

import android.os.Looper
import com.evtanix.android.finance.chart.api.ChartApi
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.gui.ChartView
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.HandleTimeScaleOptions
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartsContainerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a 600 by 300 chart with 200 line points, at times 1000 to 200000 ms and values 10 to
     * 209. It then drains the main looper so that work posted during setup has run before the
     * chart is used.
     */
    private fun chart(options: ChartOptions = ChartOptions()): ChartApi {
        val chartApi = ChartApi(ChartView(context), options)
        chartApi.chartWidget.setLayout(600, 300, 0, 0)
        @Suppress("UNCHECKED_CAST")
        val line = chartApi.addLineSeries(LineSeriesOptions()) as ISeriesApi<LineData>
        line.setData(List(200) { LineData(1000L * (it + 1), 10.0 + it, "#FF0000") })
        shadowOf(Looper.getMainLooper()).idle()
        return chartApi
    }

    @Test
    fun scrollSupportFollowsTheFirstChartsTimeScaleOptions() {
        val container = ChartsContainer(context, null)
        assertFalse(container.isSupportScroll())
        container.addChartApi(chart())
        assertTrue(container.isSupportScroll())

        val fixed = ChartsContainer(context, null)
        fixed.addChartApi(chart(ChartOptions(handleTimeScaleOptions = HandleTimeScaleOptions(isHandleScroll = false))))
        assertFalse(fixed.isSupportScroll())
    }

    @Test
    fun scrollingTheTimeScaleMovesEveryChart() {
        val container = ChartsContainer(context, null)
        val main = chart()
        val sub = chart()
        container.addChartApi(main)
        container.addChartApi(sub)
        // Bar 150's x before the scroll; a different x afterwards shows that the scroll reached
        // the first chart.
        val before = main.getTimeScale().logicalToCoordinate(150f)

        container.scrollTimeScaleToPosition(-40f)
        shadowOf(Looper.getMainLooper()).idle()

        val after = main.getTimeScale().logicalToCoordinate(150f)
        assertNotEquals(before, after)
        // The second chart must put bar 150 at the same x within 0.01 px, so the container applied
        // one scroll to both charts.
        assertEquals(after, sub.getTimeScale().logicalToCoordinate(150f), 0.01f)
    }
}
