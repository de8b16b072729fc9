/*
 * Sets the tab index through setParam on a fragment that is not yet attached. The test then
 * commits that fragment into a bare FragmentActivity and, after the main looper has run, reads the
 * view pager's current item.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The graphical financial report page (route 11111) opened with a tab index in its parameter: the
 * parameter arrives before the page's view exists, and the page then opens on that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageGraphicalFinancialReportMorePageFragmentTest {

    @Test
    public void tabIndexGivenBeforeTheViewOpensThatTab() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePageGraphicalFinancialReportMorePageFragment page = new HomePageGraphicalFinancialReportMorePageFragment();
        HashMap<String, Object> value = new HashMap<>();
        value.put(HomePageGraphicalFinancialReportMorePageFragment.INDEX_PARAM, 1);
        // The index sits in a map under INDEX_PARAM, wrapped in an EQParam of type 0.
        page.setParam(new EQParam(0, value));

        // commitNow attaches the fragment and builds its view at once, so the view is created only
        // after the parameter was set above.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling the main looper runs work posted while the view was built, such as a pager move
        // made after layout.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = page.requireView().findViewById(R.id.graphical_report_fixedViewPager);
        // The index 1 given above is expected to equal TAB_RECENT_PUBLISH.
        assertEquals(HomePageGraphicalFinancialReportMorePageFragment.TAB_RECENT_PUBLISH, pager.getCurrentItem());
    }
}
