/*
 * Builds the announcement content for an A-share and for a bond through
 * ThreeToOneCacheManager.getThirdContent, refreshes each with its stock, and reads the tab segment
 * from the floating header. The A-share must get three visible tabs and the bond a single hidden
 * one.
 */
package com.evtanix.ifind.market.detail.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail page's announcement module, as the page builds it for its "announcement" tab: an A-share
 * stock gets the stock announcement tabs, a bond only the one "all" tab (its tab bar hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeToOneAnnouncementPageTest {

    /**
     * Uses the same code, name and market each time, so the two calls differ only in stock type
     * and page index. It fails unless the content is a ThreeToOneAnnouncementPage.
     */
    private static QMUITabSegment tabsFor(Activity activity, int pageIndex, IStockType.TTOFstockType type) {
        EQBasicStockInfo stock = new EQBasicStockInfo("浦发银行", "600000", "17");
        // The type is set on the stock as well as passed to getThirdContent, so both carry the
        // same value.
        stock.stockType = type;
        ITTOThirContent content = ThreeToOneCacheManager.getInstance()
                .getThirdContent(activity, "announcement", pageIndex, 0, type, stock, null, -1);
        assertTrue(content instanceof ThreeToOneAnnouncementPage);
        // The tabs are read only after refreshPage has been called with the stock.
        content.refreshPage(stock);
        return ((View) content).findViewById(R.id.floatHeaderLayout).findViewById(R.id.tabSegment);
    }

    @Test
    public void stockGetsStockTabsAndBondOneTab() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        QMUITabSegment stockTabs = tabsFor(activity, 0, IStockType.TTOFstockType.TTOF_HS);
        // Tabs 0 and 2 are checked by title; the middle tab's text is not asserted.
        assertEquals(3, stockTabs.getTabCount());
        assertEquals("全部公告", stockTabs.getTab(0).getText().toString());
        assertEquals("重大事项", stockTabs.getTab(2).getText().toString());
        assertEquals(View.VISIBLE, stockTabs.getVisibility());

        QMUITabSegment bondTabs = tabsFor(activity, 1, IStockType.TTOFstockType.TTOF_ZQ);
        // The bond's single tab comes with the whole tab bar set to GONE.
        assertEquals(1, bondTabs.getTabCount());
        assertEquals(View.GONE, bondTabs.getVisibility());
    }
}
