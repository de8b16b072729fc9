/*
 * Checks that ValueData.fromJson accepts an object that has code and market but no value array,
 * and returns data whose value is empty rather than failing.
 */
package com.global.oem.servicecomponent.datacenter.response

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueDataTest {

    @Test
    fun objectWithoutValueArrayParsesToEmptyValue() {
        val data = ValueData.fromJson(JSONObject("""{"code":"AAPL","market":"usa"}"""))!!
        assertEquals("AAPL", data.code)
        assertTrue(data.value.isEmpty())
    }
}
