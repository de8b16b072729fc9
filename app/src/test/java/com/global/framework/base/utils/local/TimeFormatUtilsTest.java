/*
 * Checks that isValidTime accepts a string that matches the pattern and rejects one that does not.
 * It also checks that isToday places a time within the day that holds the reference instant in the
 * given zone.
 */
package com.global.framework.base.utils.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class TimeFormatUtilsTest {

    /**
     * A fixed zone keeps the day boundaries the same on any machine.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Test
    public void aTimeStringIsValidWhenItFitsThePattern() {
        TimeFormatUtils utils = TimeFormatUtils.INSTANCE;
        assertTrue(utils.isValidTime("2024-01-03 10:00:00", "yyyy-MM-dd HH:mm:ss", UTC, 0L));
        assertFalse(utils.isValidTime("abc", "yyyy-MM-dd HH:mm:ss", UTC, 0L));
    }

    @Test
    public void todayRunsFromMidnightToTheNextWhateverTheReferenceMillis() {
        TimeFormatUtils utils = TimeFormatUtils.INSTANCE;
        long midnight = 1704240000000L; // 2024-01-03 00:00:00 UTC
        // The reference lies partway into the day, so the result shows that the day starts at
        // midnight and not at the reference time.
        long reference = midnight + 10 * 3600_000L + 123; // 10:00:00.123 the same day
        assertTrue(utils.isToday(midnight, UTC, reference));
        // Exactly one day after midnight is the next midnight, which already belongs to the
        // following day, so the day's range excludes its end.
        assertFalse(utils.isToday(midnight + 86_400_000L, UTC, reference));
    }
}
