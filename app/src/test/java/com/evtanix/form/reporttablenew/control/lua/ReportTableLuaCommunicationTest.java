/*
 * Checks month arithmetic on date strings through the singleton. 2024-05-15 plus 2 gives
 * 2024-07-15, and a negative count crosses the year, 2024-01-15 minus 1 giving 2023-12-15.
 */
package com.evtanix.form.reporttablenew.control.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTableLuaCommunicationTest {

    @Test
    public void incMonthAddsTheGivenMonths() {
        ReportTableLuaCommunication lua = ReportTableLuaCommunication.getInstance();
        assertEquals("2024-07-15", lua.IncMonth("2024-05-15", 2));
        assertEquals("2023-12-15", lua.IncMonth("2024-01-15", -1));
    }
}
