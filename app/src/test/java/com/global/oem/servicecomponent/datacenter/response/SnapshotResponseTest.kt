/*
 * Checks that SnapshotResponse.succeed turns a JSON body into a quote model whose numeric fields
 * are read by string key, with ProviderConfig.fallbackEnabled both off and on. It also checks that
 * a malformed body leaves FinancialHistoryResponse failed, with status -5 and no history items.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnapshotResponseTest {

    /**
     * Quote fields travel under numeric string keys such as "10", next to code and market inside
     * quote_data.
     */
    private val body = """{"status_code":0,"status_msg":"ok","data":{"data_class":"snapshot",
        "quote_data":[{"code":"AAPL","market":"usa","10":187.5}]}}"""

    @After
    fun tearDown() {
        // fallbackEnabled is shared global state, so it is set back to false after each test;
        // otherwise the loop's last setting would carry over into other tests.
        ProviderConfig.fallbackEnabled = false
    }

    @Test
    fun snapshotBodyBecomesTheQuoteModelOnBothParsers() {
        // The same body must give the same model whether the flag is off or on.
        for (fallback in listOf(false, true)) {
            ProviderConfig.fallbackEnabled = fallback
            val model = (SnapshotResponse().succeed(null, body) as SnapshotResponse).dataModel!!
            assertEquals("AAPL", model.code)
            assertEquals("usa", model.market)
            assertEquals(187.5, model.getDouble("10")!!, 0.0)
        }
    }

    @Test
    fun malformedBodyFailsWithTheSyntaxErrorCode() {
        val response = FinancialHistoryResponse()
        response.succeed(null, "{not json")
        assertFalse(response.isSuccess())
        // The status code comes from the parse failure, because the body never reaches a
        // status_code field.
        assertEquals(-5, response.statusCode)
        assertNull(response.historyItems)
    }
}
