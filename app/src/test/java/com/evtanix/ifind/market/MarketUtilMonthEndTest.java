package com.evtanix.ifind.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.tool.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketUtilMonthEndTest {

    /**
     * The theme detail page's history request moves its start to the month end when today is the
     * last day of a month: 29 Feb 2024 is a month end, 28 Feb is not, and a start in February 2024
     * moves to 20240229 (formatDateOfTime gives the month end of a time).
     */
    @Test
    public void monthEndOfLeapFebruary() {
        assertTrue(MarketUtil.isLastDayOfMonth("20240229", "yyyyMMdd"));
        assertFalse(MarketUtil.isLastDayOfMonth("20240228", "yyyyMMdd"));
        long start = DateUtil.dateToTimestamp("20240210", "yyyyMMdd");
        assertEquals("20240229", MarketUtil.formatDateOfTime(start, "yyyyMMdd"));
    }
}
