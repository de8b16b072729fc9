/*
 * Checks that PriceHeadLineDataNew.copyFrom copies the colour table, even for a row whose value
 * row is null.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceHeadLineDataNewTest {

    @Test
    public void copyFromKeepsTheColourOfARowWithoutValues() {
        PriceHeadLineDataNew source = new PriceHeadLineDataNew();
        // Row 1 has null values but a green colour; the second assertion covers this case.
        source.setTables(new String[][]{{"10.50"}, null}, new int[][]{{0xFFFF0000}, {0xFF00FF00}});

        PriceHeadLineDataNew copy = new PriceHeadLineDataNew();
        copy.copyFrom(source);

        assertEquals(0xFFFF0000, copy.getColorTable()[0][0]);
        assertEquals(0xFF00FF00, copy.getColorTable()[1][0]);
    }
}
