/*
 * Routes to ifind.id/1728, hosts the built fragment in a FragmentActivity and compares the
 * drag-sort list's adapter with a fresh PeriodRepository().loadTabs(). The list must have one row
 * fewer than the stored tabs, and no row of type PriceLineChartTabDay1. The app context and the
 * router are set up before the request starts.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The period order page opened by its route (ifind.id/1728): its drag-sort list holds the stored period
 * tabs with the one-day line kept out of the draggable rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodSettingFragmentTest {
    @Test
    public void routeOpensTheDraggablePeriodsWithoutTheDayLine() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/1728");
        request.start();
        // The route's fragment is read from the request's field, not taken from a return value of
        // start().
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // commitNow makes the fragment's view ready before it is searched below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ListAdapter periods = ((ListView) page.requireView().findViewById(R.id.drag_sort_list)).getAdapter();
        // The expected count comes from a fresh repository load, so it follows whatever tabs are
        // stored; with 8 stored tabs the list must have 7 rows.
        assertEquals(new PeriodRepository().loadTabs().size() - 1, periods.getCount());
        for (int i = 0; i < periods.getCount(); i++) {
            // Each row is checked, not just the count, so a different tab missing in place of the
            // day line would still fail.
            assertFalse(periods.getItem(i) instanceof AbstractTab.PriceLineChartTabDay1);
        }
    }
}
