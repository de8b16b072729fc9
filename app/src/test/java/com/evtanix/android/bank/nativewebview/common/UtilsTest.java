/*
 * Checks Utils.isVersionInside against ranges written as low-high with either end left open.
 * Versions are compared segment by segment, so 5.10 counts as above 5.9.1.
 */
package com.evtanix.android.bank.nativewebview.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void versionRangesCompareSegmentBySegment() {
        assertTrue(Utils.isVersionInside("6.0", "5.9.1-"));
        assertTrue(Utils.isVersionInside("5.10", "5.9.1-5.12.0"));
        assertFalse(Utils.isVersionInside("6.0", "-5.9.1"));
    }
}
