/*
 * Plain JUnit checks of DateUtil's compact-date helpers. They cover month and day starts, slash
 * formatting of numeric dates, and strict parsing that rejects dates such as February 30. They
 * also cover month ends, a time-of-day test, the status codes of the range check, and epoch
 * conversion.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    @Test
    public void klinePeriodStartsComeFromCompactDates() {
        assertEquals("202405", DateUtil.convertDateString("20240517", "yyyyMM"));
        // The yyyyMM value 202405 gets day 01 appended.
        assertEquals("20240501", DateUtil.getMonthStartDate(DateUtil.convertDateString("20240517", "yyyyMM")));
        // Eight digits format as a slashed date; twelve digits format as month/day and
        // hours:minutes.
        assertEquals("2024/05/17", DateUtil.formatNumericDateSlash(20240517d));
        assertEquals("05/17 09:35", DateUtil.formatNumericDateSlash(202405170935d));
    }

    @Test
    public void dateCheckGivesTheDayCodeOnlyForRealDates() {
        // 2024-02-29 is a Thursday and Calendar.THURSDAY is 5. The same day in 2023 does not exist
        // and gives -1, as does a seven-digit string, while an empty one gives 0.
        assertEquals(5, DateUtil.parseDateToInt("yyyyMMdd", "20240229"));
        assertEquals(-1, DateUtil.parseDateToInt("yyyyMMdd", "20230229"));
        assertEquals(-1, DateUtil.parseDateToInt("yyyyMMdd", "2024022"));
        assertEquals(0, DateUtil.parseDateToInt("yyyyMMdd", ""));
        // Month 13 gives an empty string.
        assertEquals("", DateUtil.getMonthStartDate("202413"));
        assertNull(DateUtil.parseCalendar("2024-02-30", "yyyy-MM-dd"));
    }

    @Test
    public void dayStartMovesAcrossMonthEnds() {
        Calendar day = Calendar.getInstance();
        // One day after January 31 is February 1 at midnight.
        day.setTimeInMillis(DateUtil.getDayStartMillis("20240131", 1));
        assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        // A seven-digit date gives 0.
        assertEquals(0L, DateUtil.getDayStartMillis("2024013", 1));
    }

    @Test
    public void monthEndAndCloseTimeFollowTheCalendar() {
        // Leap February ends on the 29th; a February 30 input gives "".
        assertEquals("2024-02-29", DateUtil.getMonthEndWithFormat("2024-02-10", "yyyy-MM-dd"));
        assertEquals("", DateUtil.getMonthEndWithFormat("2024-02-30", "yyyy-MM-dd"));
        assertEquals("20200102", DateUtil.formatDate("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd"));
        // Input lacking the time part the pattern asks for gives null.
        assertNull(DateUtil.formatDate("2020-01-02", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd"));
        Calendar close = Calendar.getInstance();
        close.set(2024, Calendar.MAY, 17, 15, 0, 0);
        // At 15:00 the last argument decides the answer: false answers true and true answers
        // false.
        assertTrue(DateUtil.isAfterTimeOfDay(close.getTimeInMillis(), 15, 0, false));
        assertFalse(DateUtil.isAfterTimeOfDay(close.getTimeInMillis(), 15, 0, true));
    }

    @Test
    public void historyQueryRangeIsCheckedBeforeItIsSent() {
        // The codes seen here are 5 valid, 1 start after end, 0 bad date, 3 end in the future, and
        // 4 span over the limit. A limit of -1 lets a two-month span pass.
        assertEquals(5, DateUtil.validateDateRangeWithLimit("yyyyMMdd", "20240101", "20240301", -1));
        assertEquals(1, DateUtil.validateDateRangeWithLimit("yyyyMMdd", "20240301", "20240101", -1));
        assertEquals(0, DateUtil.validateDateRangeWithLimit("yyyyMMdd", "20240230", "20240301", -1));
        assertEquals(3, DateUtil.validateDateRangeWithLimit("yyyyMMdd", "20240101", "29990101", -1));
        assertEquals(4, DateUtil.validateDateRangeWithLimit("yyyyMMdd", "20200101", "20240301", 1));
        // Ten digits are taken as seconds and multiplied by 1000, and thirteen are already
        // milliseconds. Non-numeric text gives 0.
        assertEquals(1700000000000L, DateUtil.convertTimeToTimestamp("1700000000"));
        assertEquals(1700000000000L, DateUtil.convertTimeToTimestamp("1700000000000"));
        assertEquals(0L, DateUtil.convertTimeToTimestamp("yesterday"));
    }
}
