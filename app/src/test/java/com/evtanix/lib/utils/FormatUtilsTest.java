/*
 * Checks large numbers with 万 and 亿 units, decimal patterns built from a trade precision, and
 * half-up rounding of decimal strings.
 */
package com.evtanix.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void largeNumbersGetTheirUnitAndReadBack() {
        assertEquals("9999", FormatUtils.formatLargeNumber("9999.9"));
        // 123456 / 10000 = 12.3456, shown with two decimals as 12.35.
        assertEquals("12.35万", FormatUtils.formatLargeNumber("123456"));
        // 150000000 / 100000000 = 1.5, shown as 1.50.
        assertEquals("1.50亿", FormatUtils.formatLargeNumber("150000000"));
        assertEquals("abc", FormatUtils.formatLargeNumber("abc"));
        assertEquals(125000d, FormatUtils.parseNumberWithUnit("12.5万"), 0.001);
    }

    @Test
    public void tradePrecisionSetsTheDecimalPlaces() {
        assertEquals("1.50", FormatUtils.createDecimalFormat("0.1").format(1.5));
        assertEquals("1.500", FormatUtils.createDecimalFormat("0.001").format(1.5));
    }

    @Test
    public void roundingHalfUpRoundsTheWrittenDecimal() {
        // As a double, 1.005 lies just below 1.005, so getting 1.01 shows the decimal string
        // itself is rounded.
        assertEquals("1.01", FormatUtils.formatDecimalPlaces("1.005", 2, true));
        assertEquals("2.68", FormatUtils.formatDecimalPlaces("2.675", 2, true));
    }
}
