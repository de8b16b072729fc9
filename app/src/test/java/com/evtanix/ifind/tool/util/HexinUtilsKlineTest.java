/*
 * Packs today's date, shifted by a few days, into the bit layout HexinUtils.daysSince reads, then
 * checks the day difference: positive for past days and negative for future ones.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexinUtilsKlineTest {

    /**
     * Year minus 1900 goes from bit 20, the one-based month from bit 16 and the day of month from
     * bit 11, then the fixed values 15 at bit 6 and 30 in the low bits.
     */
    private static long pack(Calendar c) {
        return ((long) (c.get(Calendar.YEAR) - 1900) << 20) | ((long) (c.get(Calendar.MONTH) + 1) << 16)
                | ((long) c.get(Calendar.DAY_OF_MONTH) << 11) | (15L << 6) | 30L;
    }

    @Test
    public void daysSinceReadsThePackedKlineDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals(3, HexinUtils.daysSince(pack(c)));
        // -3 then +5 leaves the date two days ahead.
        c.add(Calendar.DAY_OF_MONTH, 5);
        assertEquals(-2, HexinUtils.daysSince(pack(c)));
    }
}
