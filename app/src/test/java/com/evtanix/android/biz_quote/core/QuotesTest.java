/*
 * Builds a Stock from parallel market, code and name lists and checks that a null name comes out
 * as an empty string.
 */
package com.evtanix.android.biz_quote.core;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.data.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Test
    public void stockBuiltFromListsWithoutNameGetsEmptyName() {
        // This List is the project's own list type, not java.util.List.
        List markets = new List();
        markets.add("17");
        List codes = new List();
        codes.add("600000");
        List names = new List();
        names.add(null);

        // Index 0 picks the first entry of each list; the remaining arguments are null.
        Stock stock = Quotes.buildStockFromLists(markets, codes, names, 0, null, null, null);

        assertEquals("600000", stock.getCode());
        assertEquals("", stock.getName());
    }
}
