package com.evtanix.android.uiframe.page;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.other.PageWeituoTransferInHsFragment;
import com.evtanix.android.component.trade.BankStockTransferPageNaviFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page queue (the bank transfer page, route 1827) keeps each child page's route id as the id it
 * builds the tab's page from: read from the page's @RouterUri at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentExtTest {
    @Test
    public void routedPageGivesItsRouteIdAndPath() {
        PageWeituoTransferInHsFragment child = new PageWeituoTransferInHsFragment();

        assertEquals(1826, FragmentExtKt.getPageId2(child, true));
        assertEquals("ifind.id/1826", FragmentExtKt.getRouterPath(child));
        assertEquals(1827, FragmentExtKt.getRouterPageId(new BankStockTransferPageNaviFragment()));
    }
}
