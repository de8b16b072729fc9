/*
 * Plain JUnit check of the calendar entry's validity rule: a filled entry whose end is 3,600,000
 * ms, one hour, after its start is valid; one with empty text fields and zero times is not.
 */
package com.evtanix.android.component.webjs.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarActionDataTest {

    @Test
    public void anEntryWithoutTitleOrTimesIsNotValid() {
        assertTrue(new CalendarActionData("n1", "分红", "派息", 1700000000000L, 1700003600000L, "", "").isValidData());
        assertFalse(new CalendarActionData("n1", "", "", 0L, 0L, "", "").isValidData());
    }
}
