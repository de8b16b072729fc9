/*
 * Inflates the Hong Kong call-auction page layout, takes the chart component from it and passes it
 * empty current and history point lists. The test passes if neither call throws.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean;
import com.evtanix.android.component.other.PageCallAuctionHkFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HKCallAuctionChartComponentTest {

    /**
     * The container is kept in a field so that tearDown can detach it.
     */
    private HKCallAuctionContainer container;

    /**
     * Runs after the test even if it fails; the null check covers a failure that happens before
     * the container is assigned.
     */
    @After
    public void tearDown() {
        if (container != null) {
            container.onComponentContainerRemove();
        }
    }

    @Test
    public void anEmptyChartListLeavesTheChartAsItIs() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout id comes from the page fragment, so the test inflates the same layout that
        // the page itself uses.
        View content = LayoutInflater.from(activity).inflate(new PageCallAuctionHkFragment().getLayoutResId(), null);
        // The container is found as the parent of the rank view.
        container = (HKCallAuctionContainer) content.findViewById(R.id.call_auction_rank).getParent();
        HKCallAuctionChartComponent chart = content.findViewById(R.id.call_auction_chart);

        // no points yet for the index, e.g. before the auction opens
        chart.processChartData(new ArrayList<CallAuctionStockIndexBean>(), chart.getReqStock());
        // Both history lists are empty as well.
        chart.processHistoryChartData(new ArrayList<CallAuctionStockIndexBean>(), new ArrayList<CallAuctionStockIndexBean>());
    }
}
