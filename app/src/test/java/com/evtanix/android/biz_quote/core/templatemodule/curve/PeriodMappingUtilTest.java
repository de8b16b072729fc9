/*
 * Checks PeriodMappingUtil in both directions, and what it falls back to for an unknown period.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodMappingUtilTest {

    @Test
    public void periodsMapBothWaysAndUnknownFallsBack() {
        assertEquals(9, PeriodMappingUtil.toMappedPeriod(1));
        assertEquals(1, PeriodMappingUtil.fromMappedPeriod(9));
        assertEquals(11, PeriodMappingUtil.fromMappedPeriod(6));
        // 99 is unknown in both directions: toMappedPeriod falls back to 0 and fromMappedPeriod
        // falls back to 20.
        assertEquals(0, PeriodMappingUtil.toMappedPeriod(99));
        assertEquals(20, PeriodMappingUtil.fromMappedPeriod(99));
    }
}
