/*
 * Checks the two formatters against timestamps built relative to now. formatChatTime gives HH:mm
 * for today, 昨天 plus the time for yesterday, MM-dd plus the time earlier this year, and yyyy-MM-dd
 * HH:mm in another year. formatTime gives the same day part alone, or only the time for today.
 */
package com.evtanix.android.component.supercall.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtilsTest {

    /**
     * Builds a timestamp dayOffset days from now at the given hour and minute; seconds and
     * milliseconds keep the values of the current moment.
     */
    private static long at(int dayOffset, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void chatAndConversationTimesDependOnTheDay() {
        long today = at(0, 9, 5);
        long yesterday = at(-1, 23, 40);
        assertEquals("09:05", DateFormatUtils.formatChatTime(today));
        assertEquals("09:05", DateFormatUtils.formatTime(today));
        assertEquals("昨天 23:40", DateFormatUtils.formatChatTime(yesterday));
        assertEquals("昨天", DateFormatUtils.formatTime(yesterday));

        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 4, 8, 0);
        assertEquals("2019-03-04 08:00", DateFormatUtils.formatChatTime(old.getTimeInMillis()));
        assertEquals("2019-03-04", DateFormatUtils.formatTime(old.getTimeInMillis()));

        long earlierThisYear = at(-3, 10, 0);
        Calendar check = Calendar.getInstance();
        check.setTimeInMillis(earlierThisYear);
        // Three days back can fall in the previous year in early January, so these asserts run
        // only when the year is unchanged; the expected MM-dd comes from SimpleDateFormat in the
        // default locale.
        if (check.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            String day = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(earlierThisYear));
            assertEquals(day, DateFormatUtils.formatTime(earlierThisYear));
            assertEquals(day + " 10:00", DateFormatUtils.formatChatTime(earlierThisYear));
        }
    }
}
