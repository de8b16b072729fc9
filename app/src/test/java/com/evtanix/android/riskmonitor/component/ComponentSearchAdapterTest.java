/*
 * Checks that ComponentSearchAdapter reports the filter count to its listener on each search. The
 * one source item, Alpha with orgId 1, is also the selected id. A search for zzz must report 0,
 * and a following search for Alp must report 1.
 */
package com.evtanix.android.riskmonitor.component;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ComponentSearchAdapterTest {

    @Test
    public void aSearchMatchingTheSelectedEntryReportsItsCountAfterAnEmptySearch() {
        ComponentSearchAdapter adapter = new ComponentSearchAdapter(RuntimeEnvironment.getApplication());
        RiskMonitorSelectChangeComponentModel.Data alpha = new RiskMonitorSelectChangeComponentModel.Data();
        alpha.setOrgId("1");
        alpha.setOrgName("Alpha");
        // Starts at -1, so a callback that never fires cannot pass as a count of 0.
        final int[] count = {-1};
        adapter.setOnItemClickListener(new ComponentSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(RiskMonitorSelectChangeComponentModel.Data data) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFilterResult(boolean isSearch, int c) {
                count[0] = c;
            }
        });
        // The selected id is set before the source items and matches the single item's orgId.
        adapter.setSelectedId("1");
        adapter.setSourceItems(Collections.singletonList(alpha));

        adapter.setSearchText("zzz");
        assertEquals(0, count[0]);
        // the dialog leaves its empty state only when the listener hears the new count
        adapter.setSearchText("Alp");
        assertEquals(1, count[0]);
    }
}
