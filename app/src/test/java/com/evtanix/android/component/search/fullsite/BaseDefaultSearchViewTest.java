/*
 * Checks how the default search view shows and hides itself as its data changes, using the
 * real-time subclass on an application context with no activity. setItemData binds a row layout
 * and a list, and refreshData replaces that list. Visibility follows whether the new list has
 * entries: an empty list and null both hide the view and leave zero rows.
 */
package com.evtanix.android.component.search.fullsite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseDefaultSearchViewTest {

    @Test
    public void rowsShowTheSectionAndAnEmptyListHidesItAndClearsTheRows() {
        FullSiteRealTimeView view = new FullSiteRealTimeView(RuntimeEnvironment.getApplication());

        // A null entry is kept as a row of its own; the listener gets it as null data.
        view.setItemData(R.layout.full_site_search_history_item_view,
                new ArrayList<Object>(Arrays.asList("贵州茅台", null, "宁德时代")), null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(3, view.getDataSize());
        // The row layout given to setItemData is the one the adapter reports.
        assertEquals(R.layout.full_site_search_history_item_view, view.getDefaultAdapter().getLayoutId());

        view.refreshData(new ArrayList<Object>());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getDataSize());

        // A non-empty list after an empty one shows the view again, so hiding does not stick.
        view.refreshData(new ArrayList<Object>(Arrays.asList("比亚迪")));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, view.getDataSize());

        view.refreshData(null);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getDataSize());
    }
}
