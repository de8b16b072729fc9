/*
 * Builds a one-series line chart and checks that the crosshair price axis label stays visible when
 * the horizontal line is hidden but its label flag is on.
 */
package com.evtanix.android.finance.chart.views.priceAxis

import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.CrosshairLineOptions
import com.evtanix.android.finance.chart.model.CrosshairOptions
import com.evtanix.android.finance.chart.model.CrosshairPriceAndCoordinate
import com.evtanix.android.finance.chart.model.DataLayer
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrosshairPriceAxisViewTest {

    @Test
    fun labelShowsWithItsFlagWhileTheLineIsHidden() {
        val model = ChartModel({}, ChartOptions())
        model.setChartWidth(600)
        model.setPaneHeight(model.allPanes[0], 300)
        val series = model.addSeries("Line", LineSeriesOptions())
        val update = DataLayer().setSeriesData(series, listOf(LineData(1000L, 10.0), LineData(2000L, 12.0)))
        model.updateTimePoints(update.timeScale.baseIndex, update.timeScale.points, update.timeScale.firstChangedPointIndex)
        update.series.forEach { (s, changes) -> s.setData(changes.data) }
        model.updateAllPanes()
        // The line is switched off and only the label is on, so any visibility has to come from
        // labelVisible alone.
        model.crosshair.options.merge(CrosshairOptions(horzLine = CrosshairLineOptions(visible = false, labelVisible = true)))

        // The first lambda always returns price 11.0 at y 150 and the second returns null, so the
        // result does not depend on where a pointer is.
        val view = CrosshairPriceAxisView(model.crosshair, series.priceScale2, { CrosshairPriceAndCoordinate(11.0, 150f) }, { null })
        assertTrue(view.isVisible())
    }
}
