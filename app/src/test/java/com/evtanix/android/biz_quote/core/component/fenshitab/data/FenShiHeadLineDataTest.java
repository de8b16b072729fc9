/*
 * Checks that FenShiHeadLineData.copyFrom carries each colour row across on its own, whatever the
 * matching value row holds, including a row whose values are null while its colours are set.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenShiHeadLineDataTest {

    @Test
    public void copyFromKeepsEachColourRowWhateverItsValueRow() {
        FenShiHeadLineData source = new FenShiHeadLineData();
        source.setValuesAndColors(new String[][]{{"10.00", "5%"}, {"9.50", "3%"}, null},
                new int[][]{{1, 2}, null, {5, 6}});

        FenShiHeadLineData copy = new FenShiHeadLineData();
        copy.copyFrom(source);

        // Row 1 has values but null colours, so only rows 0 and 2 are compared.
        assertArrayEquals(new int[]{1, 2}, copy.getDataColors()[0]);
        assertArrayEquals(new int[]{5, 6}, copy.getDataColors()[2]);
    }
}
