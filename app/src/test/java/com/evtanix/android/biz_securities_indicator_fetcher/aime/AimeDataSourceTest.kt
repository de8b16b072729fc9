/*
 * Checks how AimeDataSource.convertToTableData turns a parsed Aime model into table data. Each
 * indicator takes its timestamp from its own meta_data entry. Each code_values row's values go to
 * the indicators in meta_data order, not in the order the query lists them.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AimeDataSourceTest {

    @Test
    fun rowsFollowTheMetaDataOrderAndCarryEachIndicatorsTimestamp() {
        val first = Indicator("a1", "AimeDataSource")
        val second = Indicator("a2", "AimeDataSource")
        // meta_data lists a2 before a1, the reverse of the query's order, so the assertions show
        // which order decides the values.
        val model = Gson().fromJson("""{"meta_data":[
              {"data_id":"a2","markets":[{"market":"17","timestamp":"20240301"}]},
              {"data_id":"a1","markets":[{"market":"33","timestamp":"20240229"}]}],
            "code_values":[{"market":"17","code":"600000","values":["text","--"]}]}""", AimeDataModel::class.java)

        val table = AimeDataSource().convertToTableData(
            QueryParam(listOf(Security.create("600000", "17")), listOf(first, second)), model)

        // Each indicator keeps the timestamp of its own market entry, even when that market
        // differs from the row's.
        assertEquals(mapOf(second to "20240301", first to "20240229"), table.timeStamps)
        val row = table.value.single()
        // The row's security is built from the code_values entry's code and market.
        assertEquals(Security.create("600000", "17"), row.security)
        // the first value belongs to a2, whose market matches the row; a1 has none for market 17
        assertEquals("text", (row.value[second] as StringValue).content)
        assertEquals("--", (row.value[first] as StringValue).content)
    }
}
