/*
 * Checks that logMessageContent serialises an AInvestLogMessage into one JSON object that holds
 * both the business fields and the trace and log-type fields.
 */
package com.global.oem.servicecomponent.elk.message

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AInvestLogMessageTest {

    @Test
    fun contentHoldsTheBusinessKeysAndTheAInvestKeys() {
        val message = AInvestLogMessage().apply {
            businessType = "quote"
            from = "F10"
            code = "E01"
            this.message = "load failed"
            extStr = "{\"page\":3}"
            extType = "json"
            traceId = "t-1"
            logType = "ERROR"
        }

        val json = JSONObject(message.logMessageContent)

        // businessType and logType are written under the short keys bt and lt, and traceId under
        // trace_id, while from, code, message and extType keep their property names.
        assertEquals("quote", json.getString("bt"))
        assertEquals("ERROR", json.getString("lt"))
        assertEquals("t-1", json.getString("trace_id"))
        assertEquals("{\"page\":3}", json.getString("ext"))
        assertEquals("F10", json.getString("from"))
        assertEquals("E01", json.getString("code"))
        assertEquals("load failed", json.getString("message"))
        assertEquals("json", json.getString("extType"))
    }
}
