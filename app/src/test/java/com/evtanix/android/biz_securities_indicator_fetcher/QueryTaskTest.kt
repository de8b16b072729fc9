/*
 * Checks how QueryClientImpl splits one query among its data sources. Each indicator goes to the
 * source whose getName equals the indicator's source name. A source with no matching indicator is
 * not asked at all. An indicator naming no known source is dropped without an onError call.
 * RecordingSource only records each QueryParam it gets and never calls back, so the test can read
 * exactly what each source was asked.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.Range
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryTaskTest {

    /**
     * query stores the parameter and returns without touching the callback, so the QueryParam each
     * source received can be read back afterwards.
     */
    private class RecordingSource(private val sourceName: String) : DataSource {
        val asked = mutableListOf<QueryParam>()
        override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
            asked.add(queryParam)
        }
        override fun getName(): String = sourceName
        override fun cancel() {}
    }

    @Test
    fun eachSourceIsAskedOnlyForItsOwnIndicatorsOverAllSecurities() {
        val hurricane = RecordingSource("HurricaneDataSource")
        val extend = RecordingSource("ExtendQuoteDataSource")
        val idle = RecordingSource("AimeDataSource")
        val client = QueryClientImpl(1, listOf(hurricane, extend, idle), Config.Builder(1).build(), TraceIdMediator())
        val securities = listOf(Security.create("600000", "17"), Security.create("000001", "33"))
        val price = Indicator("10", "HurricaneDataSource")
        val turnover = Indicator("19", "ExtendQuoteDataSource")
        // No source is named NoSuchDataSource, so this indicator has nowhere to go.
        val orphan = Indicator("99", "NoSuchDataSource")
        val errors = mutableListOf<Int>()

        client.query(QueryParam(securities, listOf(price, turnover, orphan), range = Range(0, 1)), object : QueryCallback {
            override fun onSuccess(data: TableData) {}
            override fun onError(errorCode: Int, msg: String) { errors.add(errorCode) }
        })

        // single() also proves each source was asked exactly once.
        assertEquals(listOf(price), hurricane.asked.single().indicators)
        assertEquals(listOf(turnover), extend.asked.single().indicators)
        // every source asks for all securities, whatever range the caller set
        assertEquals(Range(0, 2), hurricane.asked.single().range)
        assertEquals(securities, extend.asked.single().securities)
        // AimeDataSource has no indicator in this query, so it is never called.
        assertTrue(idle.asked.isEmpty())
        // The orphan indicator raises no error.
        assertTrue(errors.isEmpty())
    }
}
