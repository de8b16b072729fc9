/*
 * Checks that the static HexinUtils.oppoPushChecked flag, which isLandscape reports, switches a
 * HangQingTableSB between two layouts. Display mode 2 uses the portrait columns; mode 3 uses other
 * field ids, with one title per id.
 */
package com.evtanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.fenshitab.data.HangQingTableSB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexinUtilsTest {

    @After
    public void tearDown() {
        // The flag is static and shared across tests, so it is cleared after each one to keep
        // later tests in mode 2.
        HexinUtils.oppoPushChecked = false;
    }

    @Test
    public void theLandscapeFlagThatPagesSetPicksTheTablesLandscapeColumns() {
        HangQingTableSB table = new HangQingTableSB(0, null);
        HexinUtils.oppoPushChecked = false;
        assertEquals(2, table.getDisplayMode());
        int[] portraitIds = table.getFieldIds();

        HexinUtils.oppoPushChecked = true;
        assertTrue(HexinUtils.isLandscape());
        assertEquals(3, table.getDisplayMode());
        assertEquals(table.getFieldTitles().length, table.getFieldIds().length);
        assertFalse(java.util.Arrays.equals(portraitIds, table.getFieldIds()));
    }
}
