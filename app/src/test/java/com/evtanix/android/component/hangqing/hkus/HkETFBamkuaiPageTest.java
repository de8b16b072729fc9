package com.evtanix.android.component.hangqing.hkus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The HK ETF page (route ifind.id/2432), inflated from its page layout under the app's theme
 * inflater: the pager holds the popular list and the all-ETF table, and the toolbar's back icon
 * takes clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class HkETFBamkuaiPageTest {

    @Test
    public void pagerHoldsBothLists() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // The app's activities use an AppCompat theme, which AppBarLayout requires.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(com.evtanix.ifind.android.R.style.hexinTheme);
        Activity activity = controller.setup().get();
        activity.getLayoutInflater().setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        HkETFBamkuaiPage page = (HkETFBamkuaiPage) activity.getLayoutInflater()
                .inflate(new HkETFBamkuaiPageFragment().getLayoutResId(), null);

        ViewPager pager = page.findViewById(R.id.usViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(page.findViewById(R.id.icon_back).hasOnClickListeners());
    }
}
