/*
 * Checks the sort-info string of SortSaveManager. buildSortInfo writes key=value pairs separated
 * by newlines, and the getters read them back. Missing, non-numeric or ill-formed values come back
 * as -1 or null.
 */
package com.evtanix.hexinuilib.component.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SortSaveManagerTest {

    @Test
    public void sortInfoRoundTripsAndOnlyMarketTablesKeepMarketId() {
        String market = SortSaveManager.buildSortInfo(4050, 1, 34, "17");
        // Table id 4050 keeps the market id as a third pair.
        assertEquals("sortorder=1\nsortid=34\nmarketid=17", market);
        assertEquals(1, SortSaveManager.getSortOrder(market));
        assertEquals(34, SortSaveManager.getSortId(market));
        assertEquals("17", SortSaveManager.getMarketId(market));

        String other = SortSaveManager.buildSortInfo(2000, 0, 10, "17");
        // With table id 2000 the market id passed in is not written, so reading it back gives
        // null.
        assertNull(SortSaveManager.getMarketId(other));
    }

    @Test
    public void missingOrMalformedValuesGiveMinusOne() {
        assertEquals(-1, SortSaveManager.getSortOrder(null));
        assertEquals(-1, SortSaveManager.getSortId("sortid=abc"));
        // A key whose text holds a second '=', or has nothing after '=', is treated as absent.
        assertNull(SortSaveManager.findValue("sortid=1=2\nsortorder=", "sortid"));
        assertNull(SortSaveManager.findValue("sortorder=", "sortorder"));
    }
}
