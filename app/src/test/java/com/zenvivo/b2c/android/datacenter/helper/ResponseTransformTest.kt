/*
 * Feeds hand-built ResponseData through ResponseTransform.transform with an IndicatorRequest for
 * code 600000. A daily request turns each value series into an entry keyed by the local name
 * FieldIdMapping gives it, plus entry "1" holding the times as yyyyMMdd numbers. A value series
 * whose length differs from the time list leaves the result empty.
 */
package com.zenvivo.b2c.android.datacenter.helper

import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.DataItem
import com.zenvivo.b2c.android.datacenter.dataapi.Index
import com.zenvivo.b2c.android.datacenter.dataapi.ResponseData
import com.zenvivo.b2c.android.datacenter.dataapi.TimeRange
import com.zenvivo.b2c.android.datacenter.dataapi.ValueItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseTransformTest {

    /**
     * The requests differ only in their time type. The indicator rzrq is the one the mapping is
     * put under in the first test.
     */
    private fun request(timeType: String) = IndicatorRequest(
        dataSource = 1,
        url = "http://127.0.0.1/indicator",
        reqParam = IndicatorReqParam("600000", "17", "forward", TimeRange(timeType), "rzrq")
    )

    /**
     * Two days' times are passed as the string form of whatever parseShortDate returns.
     */
    private val days = listOf(DateUtils.parseShortDate("20240610"), DateUtils.parseShortDate("20240611"))
        .map { it.toString() }

    @Test
    fun dailyValuesBecomeItemsUnderTheirLocalIds() {
        FieldIdMapping.putMapping("rzrq", 7, "balance")
        val data = ResponseData(
            listOf(Index("BALANCE", "BIG_DECIMAL")),
            listOf(DataItem("600000", listOf(ValueItem("BALANCE", 0, listOf(1.5, 2.5))))),
            days
        )
        val request = request("DAY_1")
        val result = ResponseTransform.transform(data, request)

        assertEquals("600000", result.code)
        // Entry "1" holds the times turned back into day numbers: 20240610 and 20240611.
        assertEquals(listOf(20240610.0, 20240611.0), result.data["1"]!!.data)
        val balance = result.data["balance"]!!
        // The index BALANCE lands under the local name balance with id 7, through the mapping put
        // above.
        assertEquals(7, balance.intId)
        assertEquals(listOf(1.5, 2.5), balance.data)
        // Day periods keep no raw timestamps; the request keys follow the request's own parts.
        assertEquals(null, result.data["timestamp"])
        // requestKey joins the code, 17, the time type, forward and the indicator with
        // underscores. A trailing false is stripped before comparing.
        assertEquals("600000_17_DAY_1_forward_rzrq_", request.requestKey.removeSuffix("false"))
    }

    @Test
    fun valuesOfAnotherLengthDiscardTheResponse() {
        val data = ResponseData(
            listOf(Index("BALANCE", "BIG_DECIMAL")),
            listOf(DataItem("600000", listOf(ValueItem("BALANCE", 0, listOf(1.5))))),
            days
        )
        // One value against two times makes the whole response be dropped, here with a minute
        // period.
        assertTrue(ResponseTransform.transform(data, request("MIN_1")).isDataEmpty())
    }
}
