/*
 * Checks both directions of ExtendQuoteUtil. addIndexes writes an indexes list into a request
 * body, one map per indicator, adding index_attr only where the indicator carries attributes.
 * toTableData maps a parsed response back to rows keyed by the caller's own indicator objects,
 * turns values into strings, and copies the summary's total_count into securitiesTotalSize.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.ExtendQuoteIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ExtendQuoteUtilTest {

    @Test
    fun responseValuesAreKeyedByTheCallersOwnIndicators() {
        val plain = Indicator("199112", "ExtendQuoteDataSource")
        // tradeClass and timePeriod give this indicator the index_attr entry that the plain
        // indicator lacks.
        val ranged = ExtendQuoteIndicator("1968584", "ExtendQuoteDataSource", tradeClass = "1", timePeriod = "5d")
        val param = QueryParam(listOf(Security.create("600000", "17")), listOf(plain, ranged))
        val body = mutableMapOf<String, Any>()
        ExtendQuoteUtil.addIndexes(body, param.indicators)
        // attributes are sent only for the indicator that has them
        assertEquals(
            listOf(mapOf("index_id" to "199112"),
                mapOf("index_id" to "1968584", "index_attr" to mapOf("trade_class" to "1", "time_period" to "5d"))),
            body["indexes"]
        )

        // The response mixes a number, 1.25, and a string, up, and both reach the table as
        // StringValue content.
        val response = Gson().fromJson("""{"data":[{"code":"600000","market":"17","values":[
            {"index_id":"199112","value":1.25},
            {"index_id":"1968584","value":"up","index_attr":{"trade_class":"1","time_period":"5d"}}]}],
            "summary":{"total_count":7}}""", ExtendQuoteResponse::class.java)
        val table = ExtendQuoteUtil.toTableData(param, response)

        // total_count 7 from the summary becomes the table's securities total.
        assertEquals(7, table.securitiesTotalSize)
        val row = table.value.single()
        assertEquals(Security.create("600000", "17"), row.security)
        // assertSame checks identity: the key is the caller's own plain object, and it comes first
        // in the row.
        assertSame(plain, row.value.keys.first())
        assertEquals("1.25", (row.value[plain] as StringValue).content)
        assertEquals("up", (row.value[ranged] as StringValue).content)
    }
}
