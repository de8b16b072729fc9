/*
 * Checks NumberUtil's two-decimal formatting and its numeric check on a few sample inputs.
 */
package com.evtanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilTest {

    @Test
    public void formatsToTwoDecimalsOrFallsBack() {
        assertEquals("3.14", NumberUtil.formatNumber("3.14159", null));
        assertEquals("5.00", NumberUtil.formatNumber("5", null));
        // Text that is not a number gives "--" when the fallback is null, while a null input
        // returns the fallback that was passed in.
        assertEquals("--", NumberUtil.formatNumber("abc", null));
        assertEquals("n/a", NumberUtil.formatNumber(null, "n/a"));
    }

    @Test
    public void numericCheck() {
        assertTrue(NumberUtil.isNumeric("125"));
        assertFalse(NumberUtil.isNumeric("x1"));
    }
}
