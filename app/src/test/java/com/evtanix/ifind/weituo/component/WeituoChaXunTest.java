/*
 * Inflates the query page from its fragment's layout into a bare Robolectric activity and checks
 * the four menu entries by position. No account or host module is set up, so the apply-query
 * layout is checked in the no-account state.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ListMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade query page as route 2698 opens it: its entries lead to today's deals/orders (2609/2610)
 * and the history deals/orders (2611/2612); without an account the IPO query link stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoChaXunTest {

    @Test
    public void routeOpensQueryEntries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoChaXun page = (WeituoChaXun) LayoutInflater.from(activity)
                .inflate(new WeituoChaXunFragment().getLayoutResId(), null);
        activity.setContentView(page);

        // The two arrays are parallel: index i pairs a view id with its label resource and with
        // frame 2609 + i, so i = 2 expects lscj to open 2611 with the history label.
        int[] ids = {R.id.drcj, R.id.drwt, R.id.lscj, R.id.lswt};
        int[] labels = {R.string.wt_menu_curday_cj, R.string.wt_menu_curday_weituo, R.string.wt_menu_history,
                R.string.wt_menu_history_wt};
        for (int i = 0; i < ids.length; i++) {
            ListMenuItem item = (ListMenuItem) page.findViewById(ids[i]);
            assertEquals(2609 + i, item.getFrameId());
            assertEquals(activity.getString(labels[i]), item.getmLab());
        }
        // GONE, not INVISIBLE: the hidden link takes no space.
        assertEquals(View.GONE, page.findViewById(R.id.tv_apply_query_layout).getVisibility());
    }
}
