package com.evtanix.android.component.search.fullsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.search.fullsite.view.FullSiteSearchStockPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 全站搜索 (route ifind.id/7340): the page's layout inflates with its container, the ten result tabs
 * show with the securities tab first, and typed text reaches that tab as its search (no server is
 * configured in the test, so the stock search has no address to go to).
 */
@RunWith(RobolectricTestRunner.class)
public class FullSiteSearchContainerTest {

    @After
    public void clearCurrentActivity() {
        MiddlewareProxy.setCurrentActivity(null);
    }

    @Test
    public void typedTextIsSearchedOnTheSecuritiesTab() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MiddlewareProxy.setCurrentActivity(activity);
        FullSiteSearchContainer page = (FullSiteSearchContainer) LayoutInflater.from(activity)
                .inflate(new FullSiteSearchContainerFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();
        shadowOf(Looper.getMainLooper()).idle();

        QMUITabSegment tabs = page.findViewById(com.evtanix.evmelin.R.id.qmui_tab);
        assertEquals(10, tabs.getTabCount());
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        ((EditText) page.findViewById(R.id.stock_search_editview)).setText("600000");
        shadowOf(Looper.getMainLooper()).idle();

        FullSiteSearchStockPage stockPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof FullSiteSearchStockPage
                    && "证券".equals(((FullSiteSearchStockPage) pager.getChildAt(i)).getTabName())) {
                stockPage = (FullSiteSearchStockPage) pager.getChildAt(i);
            }
        }
        assertTrue(stockPage != null);
        assertEquals("600000", stockPage.getCurrentEditString());
    }
}
