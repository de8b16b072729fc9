/*
 * Checks conversion between decimal numbers and six-place base-32 codes, the rule for when a code
 * needs converting, and period mapping both ways for ints and strings, with unmapped values passed
 * through.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HqCodeTransferTest {

    @Test
    public void base32AndNumberRoundTrip() {
        // With A as ten, "1A" is 1 * 32 + 10 = 42; leading zeros are dropped going to a number and
        // restored to six places going back.
        assertEquals("42", HqCodeTransfer.base32ToNumber("00001A"));
        assertEquals("00001A", HqCodeTransfer.numberToBase32("42"));
        // "AAPL" comes back unchanged in both directions.
        assertEquals("AAPL", HqCodeTransfer.base32ToNumber("AAPL"));
        assertEquals("AAPL", HqCodeTransfer.numberToBase32("AAPL"));
    }

    @Test
    public void onlyLongCodesOfUsMarketsNeedConversion() {
        // The USOO market with a seven-digit numeric code needs converting, while a code already
        // in base-32 form or the USHA market does not.
        assertTrue(HqCodeTransfer.needsConversion("USOO", "1234567"));
        assertFalse(HqCodeTransfer.needsConversion("USOO", "00001A"));
        assertFalse(HqCodeTransfer.needsConversion("USHA", "1234567"));
    }

    @Test
    public void periodMappingGoesBothWaysAndPassesOthersThrough() {
        assertEquals(24577, PeriodMappingUtil.mapPeriodForward(24576));
        assertEquals(24576, PeriodMappingUtil.mapPeriodReverse(24577));
        // 16384 has no mapping and comes back unchanged, as does "day" as a string.
        assertEquals(16384, PeriodMappingUtil.mapPeriodForward(16384));
        assertEquals("28673", PeriodMappingUtil.mapPeriodForwardString("28672"));
        assertEquals("day", PeriodMappingUtil.mapPeriodReverseString("day"));
    }
}
