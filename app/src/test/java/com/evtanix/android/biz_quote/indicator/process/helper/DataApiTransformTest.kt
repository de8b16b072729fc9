/*
 * Checks how indicator series keyed by field id become a JSON array of rows, one per time point.
 * Each value sits under its id as a string key. Full mode emits every time row, while incremental
 * mode emits only the last.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorDataItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataApiTransformTest {

    /**
     * The time series (id 1) has three points but the ma series (id 7) has only two, so the third
     * row has no ma value.
     */
    private val data = IndicatorData(
        mapOf(
            1 to IndicatorDataItem("time", 1, "INT", listOf(100, 200, 300)),
            7 to IndicatorDataItem("ma", 7, "DOUBLE", listOf(1.5, 2.5))
        )
    )

    @Test
    fun everyTimePointBecomesARow() {
        val rows = DataApiTransform.transform2(data, false)
        assertEquals(3, rows.length())
        assertEquals(2.5, rows.getJSONObject(1).getDouble("7"), 0.0)
        // In full mode a missing value leaves its key out of the row.
        assertFalse(rows.getJSONObject(2).has("7"))
    }

    @Test
    fun incrementalSendsOnlyTheLastPoint() {
        val rows = DataApiTransform.transform2(data, true)
        assertEquals(1, rows.length())
        assertEquals(300, rows.getJSONObject(0).getInt("1"))
        // In incremental mode the last row's missing ma is present as 0, so getInt does not throw.
        assertEquals(0, rows.getJSONObject(0).getInt("7"))
        // Data with no series gives an empty array.
        assertEquals(0, DataApiTransform.transform2(IndicatorData(), false).length())
    }
}
