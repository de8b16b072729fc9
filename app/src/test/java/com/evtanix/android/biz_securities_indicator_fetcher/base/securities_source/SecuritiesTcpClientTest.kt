/*
 * Checks how SecuritiesTcpClient.receive turns a StuffTableStruct into a TableData for its
 * QueryCallback. Rows are read position by position down the table's columns. A row whose code is
 * blank is dropped, and each kept row still takes its values from its own position.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.util.Hashtable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecuritiesTcpClientTest {

    @Test
    fun eachSecurityGetsTheValueOfItsOwnRowWhenAnEarlierRowIsDropped() {
        val price = Indicator("10", "MobilehqDataSource")
        val tables = mutableListOf<TableData>()
        // The first callback collects each TableData delivered. The SecuritiesSourceQueryCallback
        // is left empty because only the table output is checked.
        val client = SecuritiesTcpClient(object : QueryCallback {
            override fun onSuccess(data: TableData) { tables.add(data) }
            override fun onError(errorCode: Int, msg: String) {}
        }, object : SecuritiesSourceQueryCallback {
            override fun onNext(securities: List<Security>, totalSize: Int?, queriedIndicators: List<Indicator>) {}
            override fun onError(errorCode: Int, msg: String) {}
        }, QueryParam(emptyList(), listOf(price)))
        val struct = StuffTableStruct(false)
        // the first row has no code, so only 600000 is listed
        struct.setDataTable(Hashtable<Int, Array<String>>().apply {
            put(4, arrayOf("", "600000"))
            put(36103, arrayOf("17", "17"))
            put(10, arrayOf("1.00", "2.00"))
        })
        // The colour table for column 10 has one entry per row, like the values.
        struct.setColorTable(Hashtable<Int, IntArray>().apply { put(10, intArrayOf(1, 2)) })

        client.receive(struct)

        val row = tables.single().value.single()
        assertEquals(Security.create("600000", "17"), row.security)
        // 2.00 sits at the same position as 600000; taking the first entry instead would give
        // 1.00.
        assertEquals("2.00", (row.value[price] as StringValue).content)
    }
}
