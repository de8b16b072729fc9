/*
 * Checks DataUnitUtils number formatting through its INSTANCE: choosing 万 or 亿 by magnitude,
 * passing placeholders and text through, rounding numeric strings, trimming zeros before a unit,
 * and axis values for a series whose minimum equals its maximum.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.RoundingMode;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataUnitUtilsTest {

    private static final DataUnitUtils U = DataUnitUtils.INSTANCE;

    @Test
    public void formatValueChoosesTheUnitBySize() {
        assertEquals("9999.00元", U.formatValue("9999", "元", 2, 0, 1));
        // 10000 is the first value shown in 万; the 9999 above stays in 元.
        assertEquals("1.00万", U.formatValue("10000", "元", 2, 0, 1));
        // 123456789 / 10^8 = 1.23456789, rounded to two places.
        assertEquals("1.23亿", U.formatValue("123456789", "元", 2, 0, 1));
        assertEquals("-2.50万", U.formatValue("-25000", "元", 2, 0, 1));
        assertEquals("12.35%", U.formatValue("12.345", "%", 2, 0, 1));
        // With an empty unit and 10000L as the fourth argument, 15000 still shows as 1.50万.
        assertEquals("1.50万", U.formatValue("15000", "", 2, 10000L, 1));
    }

    @Test
    public void formatValueKeepsPlaceholdersAndUnparsableText() {
        // null and "NaN" both become "--", while other text comes back unchanged.
        assertEquals("--", U.formatValue(null, "元", 2, 0, 1));
        assertEquals("--", U.formatValue("NaN", "元", 2, 0, 1));
        assertEquals("abc", U.formatValue("abc", "元", 2, 0, 1));
    }

    @Test
    public void roundStringValueRoundsOnlyNumbers() {
        assertEquals("1.24", U.roundStringValue(2, "1.235", RoundingMode.HALF_UP));
        // HALF_UP rounds away from zero, so -0.45 at one place is -0.5.
        assertEquals("-0.5", U.roundStringValue(1, "-0.45", RoundingMode.HALF_UP));
        assertEquals("--", U.roundStringValue(2, "1.2.3", RoundingMode.HALF_UP));
        assertEquals("--", U.roundStringValue(2, "", RoundingMode.HALF_UP));
    }

    @Test
    public void formatStringWithUnitStripsZeros() {
        // Trailing zeros go, so "0.000" becomes 0 and "1.500" becomes 1.5.
        assertEquals("0%", U.formatStringWithUnit("0.000", "%", -1));
        assertEquals("1.5亿", U.formatStringWithUnit("1.500", "亿", -1));
        assertEquals("", U.formatStringWithUnit("NaN", "亿", -1));
    }

    @Test
    public void axisValuesCoverAFlatSeries() {
        // A flat series at 5 still yields five values, the count passed in.
        List<Float> axis = U.computeAxisValues(5f, 5f, false, 0f, 5, false);
        assertEquals(5, axis.size());
        assertTrue(axis.get(0) >= 5f && axis.get(axis.size() - 1) <= 5f);
    }
}
