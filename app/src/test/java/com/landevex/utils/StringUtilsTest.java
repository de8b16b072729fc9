/*
 * Checks how StringUtils handles number text: ratios are formatted as percentages, strings with 万
 * or 亿 are parsed back to plain values, and signed amounts are scaled with a unit. Bad input
 * becomes "--" or 0.
 */
package com.landevex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void percentagesRoundHalfUpAndBadNumbersBecomeDashes() {
        // 0.12345 times 100 is 12.345, and rounding half up to two places gives 12.35.
        assertEquals("12.35%", StringUtils.formatPercent("0.12345"));
        assertEquals("--", StringUtils.formatPercent("abc"));
    }

    @Test
    public void unitStringsParseToValuesAndBadOnesToZero() {
        // 95400.00 times 10^4 gives 9.54e8, and 1.5 times 10^8 gives 1.5e8.
        assertEquals(9.54e8, StringUtils.parseWithUnitToDouble("95400.00万"), 1e-3);
        assertEquals(1.5e8, StringUtils.parseWithUnitToDouble("1.5亿"), 1e-3);
        assertEquals(0, StringUtils.parseWithUnitToDouble("x万"), 0);
        assertEquals(0, StringUtils.parseWithUnitToDouble("--"), 0);
    }

    @Test
    public void negativeAmountsKeepOneSignAndTheirUnit() {
        // 123456 reaches 10^4, so it becomes 12.3456万, shown as 12.35 with a single minus sign; -5
        // stays below the unit and is left as is.
        assertEquals("-12.35万", StringUtils.formatAmountWithUnits("-123456"));
        assertEquals("-5", StringUtils.formatAmountWithUnits("-5"));
    }
}
