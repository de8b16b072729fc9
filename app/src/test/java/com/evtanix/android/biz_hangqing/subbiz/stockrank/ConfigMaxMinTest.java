/*
 * Calls ConfigMaxMin's min, max and tick helpers on small int inputs and checks the exact results.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigMaxMinTest {

    private final ConfigMaxMin config = new ConfigMaxMin();

    @Test
    public void minSkipsLaterZerosAndMaxScansAll() {
        // A 0 is not taken as the minimum: {4,0,2,9} gives 2 and {0,3} gives 3, while max scans
        // every value.
        assertEquals(2, config.getMin(new int[]{4, 0, 2, 9}));
        assertEquals(3, config.getMin(new int[]{0, 3}));
        assertEquals(9, config.getMax(new int[]{4, 0, 2, 9}));
    }

    @Test
    public void ticksSplitTheSpanIntoThirds() {
        // From 0 to 10 the thirds fall at 3.33 and 6.67, which come out as 3 and 7 between the
        // ends.
        assertArrayEquals(new int[]{0, 3, 7, 10}, config.computeTicks(10, 0));
        // With a span of 2, only the two ends are returned.
        assertArrayEquals(new int[]{5, 7}, config.computeTicks(7, 5));
        // When max equals min (5, 5), the ticks are 4, 5, 6 around the value.
        assertArrayEquals(new int[]{4, 5, 6}, config.computeTicks(5, 5));
    }
}
