/*
 * Checks that MultiRowsIndicatorLayout reports the first model to its listener as soon as it is
 * given data for the first time.
 */
package com.evtanix.hexinuilib.component.tab;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiRowsIndicatorLayoutTest {

    @Test
    public void setDataOnAFreshViewReportsTheFirstItem() {
        MultiRowsIndicatorLayout layout = new MultiRowsIndicatorLayout(RuntimeEnvironment.getApplication());
        List<String> keys = new ArrayList<>();
        // The listener records each reported key in order.
        layout.setOnMultiRowsIndicatorListener(model -> keys.add(model.getKey()));

        layout.setData(Arrays.asList(new MultiRowIndicatorModel("Revenue", "rev"),
                new MultiRowIndicatorModel("Profit", "pro")));

        // Only "rev" is reported: the first item, once, with no event for "pro".
        assertEquals(Arrays.asList("rev"), keys);
    }
}
