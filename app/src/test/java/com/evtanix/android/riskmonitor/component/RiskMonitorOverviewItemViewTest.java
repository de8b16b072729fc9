/*
 * Checks that refreshContent shows (0) for a select-count entry whose count was never set. The
 * item holds one entry with just a name, and the test reads the count text as the second child of
 * the first box.
 */
package com.evtanix.android.riskmonitor.component;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.riskmonitor.model.RiskMonitorOverModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitorOverviewItemViewTest {

    @Test
    public void anEntryWithoutCountShowsZeroInItsBox() {
        RiskMonitorOverviewItemView view = new RiskMonitorOverviewItemView(RuntimeEnvironment.getApplication());
        // No count setter is called, so the entry keeps its model's default count.
        RiskMonitorOverModel.SelectCount entry = new RiskMonitorOverModel.SelectCount();
        entry.setSelectName("Lawsuits");
        RiskMonitorOverModel.ItemData item = new RiskMonitorOverModel.ItemData();
        item.setSelectCountList(Collections.singletonList(entry));

        view.refreshContent(item);

        // the one-argument view has no title, so the first child is the entry's box: name, count
        LinearLayout box = (LinearLayout) view.getChildAt(0);
        assertEquals("(0)", ((TextView) box.getChildAt(1)).getText().toString());
    }
}
