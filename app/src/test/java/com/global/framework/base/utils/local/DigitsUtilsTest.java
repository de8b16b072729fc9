/*
 * Checks that formatChinese scales a number by its size into plain, 万, 亿 or 万亿 form, keeps the
 * sign, and cuts the decimals with the given rounding mode.
 */
package com.global.framework.base.utils.local;

import static org.junit.Assert.assertEquals;

import java.math.RoundingMode;

import org.junit.Test;

public class DigitsUtilsTest {

    @Test
    public void chineseUnitsFollowTheMagnitude() {
        DigitsUtils digits = DigitsUtils.INSTANCE;
        // 9999.999 stays below 10000, so no unit is added, and RoundingMode.DOWN cuts it to
        // 9999.99 instead of rounding up to 10000.
        assertEquals("9999.99", digits.formatChinese(9999.999, RoundingMode.DOWN, false));
        assertEquals("-2.5万", digits.formatChinese(-25000, RoundingMode.DOWN, false));
        // With the last flag true, two decimals are kept together with the trailing zero, so the
        // result is 1.50亿 and not 1.5亿.
        assertEquals("1.50亿", digits.formatChinese(150000000, RoundingMode.DOWN, true));
        assertEquals("3万亿", digits.formatChinese(3e12, RoundingMode.DOWN, false));
    }
}
