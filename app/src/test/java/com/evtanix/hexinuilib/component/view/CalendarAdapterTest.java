/*
 * Checks that CalendarAdapter still lists the last day of a month when that month is later than
 * today's month.
 */
package com.evtanix.hexinuilib.component.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static Date date(int year, int month, int day) {
        // Takes a month counted from 1 and converts it for GregorianCalendar, which counts months
        // from 0.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    @Test
    public void theMonthAfterTodayKeepsItsLastDay() {
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication());
        // today in December; both dates in January 2027, 31 days starting on a Friday (offset 5)
        adapter.setDates(date(2026, 12, 15), date(2027, 1, 10), date(2027, 1, 20));
        adapter.setDate(2027, 1, 1);
        // Day 1 sits at position 5, so day 31 is at 5 + 30 = 35, and its text is expected to be
        // "31.".
        assertEquals("31.", adapter.getItemText(5 + 30));
    }
}
