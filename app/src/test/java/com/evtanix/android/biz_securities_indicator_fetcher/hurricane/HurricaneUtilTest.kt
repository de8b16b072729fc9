/*
 * Checks buildTableData and toSortString. Each value's idx points into the response's indexes
 * list, so idx 0 is the first index id. Values are matched to the query's indicators by that id.
 * Rows whose code is not in market:code form are dropped. Colour strings become opaque ARGB ints,
 * and a missing colour becomes opaque black. A response without indexes gives no rows.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.ColoredStringValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HurricaneUtilTest {

    private val price = Indicator("10", "HurricaneDataSource")
    private val change = Indicator("264648", "HurricaneDataSource")

    @Test
    fun responseCellsAreMatchedToTheRequestedIndicatorsByIndexPosition() {
        // indexes lists 264648 before 10, the reverse of the query, so idx 0 must resolve to
        // change, not price.
        val json = """{"indexes":[{"index_id":"264648"},{"index_id":"10"}],
            "data":[{"code":"17:600000","values":[{"idx":0,"value":"1.5","color":"ff0000"},{"idx":1,"value":"9.8"}]},
                    {"code":"bad"}],
            "total":42}"""
        val model = Gson().fromJson(json, HurricaneResponseModel::class.java)
        val param = QueryParam(listOf(Security.create("600000", "17")), listOf(price, change))

        val table = buildTableData(param, model)

        // total 42 becomes the table's securities total.
        assertEquals(42, table.securitiesTotalSize)
        // Only one row is expected, because the entry coded bad has no market:code form.
        assertEquals(1, table.value.size)
        val row = table.value[0]
        // 17:600000 is split into market 17 and code 600000.
        assertEquals(Security.create("600000", "17"), row.security)
        val changeCell = row.value[change] as ColoredStringValue
        assertEquals("1.5", changeCell.content)
        // six hex digits: opaque
        assertEquals(0xffff0000.toInt(), changeCell.color)
        // no colour sent: opaque black
        assertEquals(-0x1000000, (row.value[price] as ColoredStringValue).color)
    }

    @Test
    fun aResponseWithoutIndexesGivesAnEmptyTable() {
        val model = Gson().fromJson("""{"data":[{"code":"17:600000"}]}""", HurricaneResponseModel::class.java)
        assertTrue(buildTableData(QueryParam(emptyList(), listOf(price)), model).value.isEmpty())
        // toSortString maps ascending to ASC and descending to DESC.
        assertEquals(listOf("ASC", "DESC"), listOf(toSortString(Order.ASCENDING), toSortString(Order.DESCENDING)))
    }
}
