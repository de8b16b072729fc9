/*
 * Checks FieldIdMapping's per-indicator tables and DateUtils' short date formats. The name dif
 * maps to 7 under macd and to 9 under kdj, and a lookup with DIF still finds 7. The name "1" maps
 * to id 1 without ever being put. An unknown indicator gives null for an id and an empty string
 * for a name.
 */
package com.zenvivo.b2c.android.datacenter.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FieldIdMappingTest {

    @Test
    fun mappingsArePerIndicatorAndSeedTheTimeField() {
        FieldIdMapping.putMapping("macd", 7, "dif")
        FieldIdMapping.putMapping("kdj", 9, "dif")
        assertEquals(7, FieldIdMapping.getIntId("macd", "DIF"))
        assertEquals(9, FieldIdMapping.getIntId("kdj", "dif"))
        assertEquals(1, FieldIdMapping.getIntId("macd", "1"))
        assertEquals("dif", FieldIdMapping.getStringId("macd", 7))
        assertNull(FieldIdMapping.getIntId("unknown", "dif"))
        assertEquals("", FieldIdMapping.getStringId("unknown", 7))
    }

    @Test
    fun shortDateRoundTripsInSeconds() {
        val seconds = DateUtils.parseShortDate("20240610")
        assertEquals("20240610", DateUtils.formatShortDate(seconds))
        assertEquals("202406101530", DateUtils.formatShortDateTime(DateUtils.parseShortDateTime("202406101530")))
    }
}
