/*
 * Runs arrivals of indicator data through DataMergeProcessor.processData2 and reads what
 * DataCenter then holds under the request's dataKey. Each arrival carries its times under key "1"
 * and its other series under their own keys. An empty time list leaves the cache alone, times
 * arriving over an empty cache replace it, and overlapping times are merged. clear empties the
 * shared DataCenter after every test.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.TimeRange
import com.zenvivo.b2c.android.datacenter.internal.model.InnerIndicatorData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataMergeProcessorTest {

    private val request = IndicatorRequest(
        dataSource = 1,
        url = "http://127.0.0.1/indicator",
        reqParam = IndicatorReqParam("600000", "17", "forward", TimeRange("DAY_1"), "merge")
    )

    /**
     * Builds one arrival for the fixed request: the times under field "1", plus each named series
     * typed BIG_DECIMAL with id 7.
     */
    private fun arrival(times: List<Double>, vararg series: Pair<String, List<Double>>) =
        InnerIndicatorData(request).apply {
            putData("1", IndicatorDataItem("1", 1, "BIG_INT", times.toMutableList()))
            series.forEach { (key, values) -> putData(key, IndicatorDataItem(key, 7, "BIG_DECIMAL", values.toMutableList())) }
        }

    /**
     * The !! operators throw a NullPointerException if either the dataKey or the series is missing
     * from the cache.
     */
    private fun cached(key: String) = DataCenter.getDataMap(request.dataKey)!![key]!!.data

    @After
    fun clear() = DataCenter.clear()

    @Test
    fun emptyTimesLeaveTheCacheAsItIs() {
        DataMergeProcessor.processData2(arrival(listOf(20240610.0), "ma" to listOf(1.5)))
        DataMergeProcessor.processData2(arrival(emptyList()))
        assertEquals(listOf(20240610.0), cached("1"))
    }

    @Test
    fun timesOverAnEmptyCacheReplaceIt() {
        DataMergeProcessor.processData2(arrival(emptyList()))
        DataMergeProcessor.processData2(arrival(listOf(20240610.0), "ma" to listOf(1.5)))
        assertEquals(listOf(1.5), cached("ma"))
    }

    @Test
    fun seriesNewToTheCacheIsKeptUnderItsTimes() {
        DataMergeProcessor.processData2(arrival(listOf(10.0, 11.0, 12.0), "ma" to listOf(1.0, 2.0, 3.0)))
        DataMergeProcessor.processData2(arrival(listOf(12.0, 13.0), "ma" to listOf(3.0, 4.0), "vol" to listOf(8.0, 9.0)))
        // Times 10 to 12, then 12 to 13: the shared time 12 is not repeated, so ma grows to the
        // four values 1.0 through 4.0.
        assertEquals(listOf(1.0, 2.0, 3.0, 4.0), cached("ma"))
        // vol first arrives with times 12 and 13, so the earlier times 10 and 11 hold null for it.
        assertEquals(listOf(null, null, 8.0, 9.0), cached("vol"))
    }
}
