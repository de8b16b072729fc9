/*
 * Checks that with red-up switched on, rising quotes take the chart's red resource colour and
 * falling quotes its green.
 */
package com.evtanix.android.finance.chart.helpers.color

import com.blankj.utilcode.util.Utils
import com.zenvivo.b2c.android.wvb_chart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChartColorsTest {

    @After
    fun tearDown() {
        // Red-up is global state on ChartColors, so it is set back to true after each test and
        // later tests start from the same setting.
        ChartColors.setRedUp(true)
    }

    @Test
    fun redUpDrawsRisingQuotesRed() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ChartColors.setRedUp(true)

        assertEquals(app.getColor(R.color.wvb_chart_red), ChartColors.getQuoteColor(ChartColors.QuoteColor.UP))
        assertEquals(app.getColor(R.color.wvb_chart_green), ChartColors.getQuoteColor(ChartColors.QuoteColor.DOWN))
    }
}
