/*
 * Checks the Moshi adapter for LineBarCombinedChartModel's chart data: a JSON answer is read into
 * the data object field by field, then the object is written back and read again with the same
 * results. The @Before step sets the app context and registers the test host adapters under
 * "ifind" before any adapter is built.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtilTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LineBarCombinedChartDataJsonAdapterTest {

    @Before
    fun registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication())
        HxModuleManager.getInstance().registerModule("ifind", MoshiUtilTest.HostAdapters())
    }

    @Test
    fun chartDataIsReadFromItsKeysAndWrittenBackUnderTheSameKeys() {
        val adapter = LineBarCombinedChartModel_LineBarCombinedChartDataJsonAdapter(MoshiUtil.getMoshi())
        // The answer also carries an unknown top-level key, which fromJson must skip rather than
        // fail on, and it has no bubble entry, so bubbleValue stays null.
        val json = """{"xValue":["2023","2024"],"lineYValue":{"pe":["1.5","2.0"]},""" +
            """"barYValue":{"pb":["3"]},"dashedYValue":{"pe":"1.8"},"regionXValue":{"r":[["2023","2024"]]},"unknown":1}"""
        val data = adapter.fromJson(json)!!
        assertEquals(listOf("2023", "2024"), data.xValue)
        assertEquals(listOf("1.5", "2.0"), data.lineYValue!!["pe"])
        assertEquals(listOf("3"), data.barYValue!!["pb"])
        // The dashed line is read from "dashedYValue".
        assertEquals("1.8", data.dashedLineYValue!!["pe"])
        assertEquals(listOf(listOf("2023", "2024")), data.regionXValue!!["r"])
        assertNull(data.bubbleValue)

        // For this round trip to work, toJson must write dashedLineYValue back under
        // "dashedYValue"; otherwise the second read leaves it null and the !! throws.
        val again = adapter.fromJson(adapter.toJson(data))!!
        assertEquals(data.xValue, again.xValue)
        assertEquals("1.8", again.dashedLineYValue!!["pe"])
        assertEquals(listOf("1.5", "2.0"), again.lineYValue!!["pe"])
    }
}
