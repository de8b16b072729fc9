/*
 * Draws the crosshair of a one-series line chart into a real bitmap and reads the pixels back. The
 * blue vertical line and the red horizontal line get different colours. The test then checks that
 * the pixels to the right of the vertical line carry the horizontal line's colour, not the
 * vertical line's.
 */
package com.evtanix.android.finance.chart.views.pane

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.CrosshairLineOptions
import com.evtanix.android.finance.chart.model.CrosshairOptions
import com.evtanix.android.finance.chart.model.DataLayer
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import com.evtanix.android.finance.chart.renders.RenderContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Canvas calls write real pixels, so getPixel below returns what the
 * renderer drew rather than blank values.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CrosshairPaneViewTest {

    @Test
    fun horizontalLineTakesItsOwnColor() {
        val model = ChartModel({}, ChartOptions())
        model.setChartWidth(600)
        model.setPaneHeight(model.allPanes[0], 300)
        val series = model.addSeries("Line", LineSeriesOptions())
        val update = DataLayer().setSeriesData(series, listOf(LineData(1000L, 10.0), LineData(2000L, 12.0)))
        // The order is time points first, then series data, then updateAllPanes, so the time scale
        // knows both points before the crosshair is placed by index.
        model.updateTimePoints(update.timeScale.baseIndex, update.timeScale.points, update.timeScale.firstChangedPointIndex)
        update.series.forEach { (s, changes) -> s.setData(changes.data) }
        model.updateAllPanes()
        // Distinct colours on the two lines let a pixel show which line drew it.
        model.crosshair.options.merge(CrosshairOptions(
            vertLine = CrosshairLineOptions(color = Color.BLUE),
            horzLine = CrosshairLineOptions(color = Color.RED)
        ))
        // The crosshair sits at the second time point and at y 100 in the first pane, so the
        // horizontal line crosses the whole width at that height.
        model.updateCrosshairPosition(model.timeScale.indexToX(1), 100f, model.allPanes[0])

        val bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)
        // The render context gets the same 600 by 300 size as the bitmap, so nothing is drawn
        // outside the scanned area.
        CrosshairPaneView(model.crosshair).getRenderer().render(Canvas(bitmap), RenderContext(600, 300, RuntimeEnvironment.getApplication()))
        // the vertical line stands near the left edge, so the pixels drawn right of x 100 belong to the horizontal one
        val drawn = (100 until 600).flatMap { x -> (0 until 300).map { y -> bitmap.getPixel(x, y) } }.filter { Color.alpha(it) > 0 }
        // The most opaque pixel is taken so that faint antialiased edges do not decide the result,
        // and the alpha byte is masked off so only the RGB colour is compared.
        assertEquals(Color.RED and 0xFFFFFF, drawn.maxByOrNull { Color.alpha(it) }!! and 0xFFFFFF)
    }
}
