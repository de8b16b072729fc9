package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date-range pages (apply and RZRQ CustomTimeSetting) open on the last week, ending today, and
 * write a picked date (zero-based month, as the picker gives it) in the page's pattern; that
 * default range passes the page's own range check.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilRecentWeekRangeTest {

    @Test
    public void defaultRangeIsTheLastSevenDaysAndPickedDatesAreWrittenInThePattern() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String[] range = DateUtil.getRecentWeekRange();
        assertEquals(today, range[1]);
        assertEquals(DateUtil.shiftDateString(today, -7), range[0]);

        String start = DateUtil.reformatCompactDate(range[0], "yyyy-MM-dd");
        String end = DateUtil.reformatCompactDate(range[1], "yyyy-MM-dd");
        assertEquals(DateUtil.DATE_VALID, DateUtil.validateDateRangeWithLimit("yyyy-MM-dd", start, end, 0));

        // Month 1 is February: 2024 is a leap year, and day 30 rolls on into March.
        assertEquals("2024-02-29", DateUtil.formatDate(2024, 1, 29, "yyyy-MM-dd"));
        assertEquals("2024-03-01", DateUtil.formatDate(2024, 1, 30, "yyyy-MM-dd"));
    }
}
