/*
 * Checks Roman numeral labels for note list items and the reverse conversion.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RomanNumberIndexTest {

    @Test
    public void noteListItemsAreNumberedInRomanWithinItsRange() {
        RomanNumberIndex index = new RomanNumberIndex();
        assertEquals("XIV", index.getIndexLabel(14));
        assertEquals("MCMXC", index.getIndexLabel(1990));
        // 0 and 4000 get no label, so both lie outside the numbered range.
        assertEquals("", index.getIndexLabel(0));
        assertEquals("", index.getIndexLabel(4000));
        // romanToInt reads the label back to the same number, 1990.
        assertEquals(1990, index.romanToInt("MCMXC"));
    }
}
