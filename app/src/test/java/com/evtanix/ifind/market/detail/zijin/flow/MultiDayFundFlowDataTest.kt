/*
 * Feeds MultiDayFundFlowData a StuffCurveStruct holding a time column and a value column, and
 * checks the dates, scaled values and unit it derives from them.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.evtanix.middleware.data.mobile.StuffCurveStruct
import java.util.Hashtable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiDayFundFlowDataTest {

    private fun struct(times: DoubleArray, values: DoubleArray): StuffCurveStruct {
        val struct = StuffCurveStruct()
        struct.dataTable = Hashtable<Int, DoubleArray>().apply {
            put(0x01, times)
            put(0x80F1, values)
        }
        return struct
    }

    @Test
    fun flowsAreDatedAndScaledToTheLargestUnit() {
        val data = MultiDayFundFlowData()
        // The days 20240102 and 20240103 become "01-02" and "01-03"; the values 1.5e8 and -5e7
        // divided by 1e8 give 1.5 and -0.5, with the unit 亿.
        data.setCurveStruct(struct(doubleArrayOf(20240102.0, 20240103.0), doubleArrayOf(1.5e8, -5e7)), 0)
        assertEquals("01-02", data.startDate)
        assertEquals("01-03", data.endDate)
        assertEquals(listOf(1.5f, -0.5f), data.scaledValues)
        assertEquals("亿", data.unit)
    }

    @Test
    fun valuesThatDoNotMatchTheDaysAreDropped() {
        val data = MultiDayFundFlowData()
        // Two days but only one value: because the lengths differ, nothing is kept, times and
        // startDate stay null, and the scaled list is empty.
        data.setCurveStruct(struct(doubleArrayOf(20240102.0, 20240103.0), doubleArrayOf(3e4)), 0)
        assertNull(data.times)
        assertNull(data.startDate)
        assertEquals(emptyList<Float>(), data.scaledValues)
    }
}
