/*
 * Checks that TwoCopiesCommonTabSegment keeps its copy segment in step. initTab gives both
 * segments the same three tabs, and selecting a tab on either one selects the same index on the
 * other.
 */
package com.evtanix.hexinuilib.component.scrollview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TwoCopiesCommonTabSegmentTest {

    @Test
    public void theCopyMirrorsTabsAndSelectionBothWays() {
        TwoCopiesCommonTabSegment segment = new TwoCopiesCommonTabSegment(RuntimeEnvironment.getApplication());
        segment.initTab(new ArrayList<>(Arrays.asList("A", "B", "C")));
        CommonStyleQMUITabSegment copy = segment.getTabSegmentCopy();
        assertEquals(3, copy.getTabCount());

        segment.selectTab(1);
        // A selection made on the main segment is pushed to the copy.
        assertEquals(1, copy.getSelectedIndex());

        copy.selectTab(2);
        // The copy's selection is pushed back to the main segment as well.
        assertEquals(2, segment.getSelectedIndex());
    }
}
