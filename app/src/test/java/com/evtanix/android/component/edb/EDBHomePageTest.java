/*
 * Opens the EDB home page through the fragment router by frame id 11130, with the starting tab in
 * its arguments, and checks the fixed view pager's tab count and current tab. A second case
 * detaches and reattaches the page so its view is rebuilt on the same fragment. Each case adds the
 * fragment to a fresh FragmentActivity with commitNow before reading its view.
 */
package com.evtanix.android.component.edb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.android.R;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentAdd;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EDBHomePageTest {

    private static ViewPager open(int tab) {
        Bundle args = new Bundle();
        // The tab travels under "extra:general" as a boxed Integer.
        args.putSerializable("extra:general", tab);
        Fragment page = new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(11130).setArguments(args));
        assertTrue(page instanceof EDBHomePage);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so requireView works on the next line without
        // idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView().findViewById(R.id.edb_fixedViewPager);
    }

    @Test
    public void theHomePageOpensOnTheTabItIsGiven() {
        // the subscription switch is off: recommended, hot and favourites
        ViewPager pager = open(2);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof EDBHomePageTabView);
        assertEquals(2, pager.getCurrentItem());

        // a tab index past the tabs is ignored
        assertEquals(0, open(3).getCurrentItem());
    }

    @Test
    public void aRecreatedViewKeepsOnePagePerTab() {
        EDBHomePage page = new EDBHomePage();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the view is destroyed and built again, as on coming back from the back stack
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ViewPager pager = page.requireView().findViewById(R.id.edb_fixedViewPager);
        // Three, not six, shows that rebuilding the view does not add a second set of tabs to the
        // adapter.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
