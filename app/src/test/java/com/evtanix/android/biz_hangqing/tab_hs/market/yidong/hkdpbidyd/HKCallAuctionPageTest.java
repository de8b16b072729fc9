package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;


import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.presenter.CallAuctionPresenter;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.HKCallAuctionContainer;
import com.evtanix.android.component.other.PageCallAuctionHkFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HKCallAuctionPageTest {

    private HKCallAuctionContainer container;

    @After
    public void tearDown() {
        // the container registers with the theme manager when inflated and leaves it on removal
        if (container != null) {
            container.onComponentContainerRemove();
        }
    }

    @Test
    public void theRankListMovesUpDuringTheAuctionAndBackWithoutData() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the 港股竞价 page (ifind.id/2463, third page of 集合竞价 2464)
        View content = LayoutInflater.from(activity).inflate(new PageCallAuctionHkFragment().getLayoutResId(), null);
        View rank = content.findViewById(R.id.call_auction_rank);
        container = (HKCallAuctionContainer) rank.getParent();
        CallAuctionPresenter presenter = (CallAuctionPresenter) container.getPresenter();
        assertSame(rank, container.getChildAt(6));

        CallAuctionRemoteBean bean = new CallAuctionRemoteBean();
        bean.setHKCallAuction(true);
        bean.setHKCallAuctionStage(1);
        // a history reply for a day that is not the selected one is dropped
        presenter.onHistoryData("20240105", bean);
        assertSame(rank, container.getChildAt(6));

        // the live push during the auction puts the rank list in the fifth slot
        presenter.onData(bean, false);
        assertSame(rank, container.getChildAt(4));

        // no data: back to its default slot
        presenter.onEmpty();
        assertSame(rank, container.getChildAt(6));
    }
}
