/*
 * Hosts three router-created pages under one navigation fragment and lets the call-auction view
 * model switch between them. onCreate registers the fragment with DpBidYDViewModel as its
 * ICallAuctionInteraction, and onBeforeInit adds the pages. changeTab defers the switch through
 * GlobalHandler to selectPage, which moves the inherited viewPager.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.ICallAuctionInteraction;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.viewmodel.DpBidYDViewModel;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouterUri(path = "ifind.id/2464")
@FragmentInfo(cbasId = "func_dpjjtj", title = "集合竞价")
public class DpBidYDPageQueueFragment extends DefaultPageNaviFragment implements ICallAuctionInteraction {

    /**
     * Robust hot-patch hook. When a patch supports a method, PatchProxy.proxy reports it as
     * supported, and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Void.TYPE).isSupported) return;
        // Adds three pages in this order, each built from a router id. The index given to
        // changeTab is passed straight to the pager as a position.
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2453)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2468)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2463)));
    }

    @Override
    public void changeTab(int index, @NonNull String callbackId, @NonNull Object params) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), callbackId, params}, this, changeQuickRedirect, false, 5784, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted through GlobalHandler rather than switched inline, so the page changes only after
        // this call has returned.
        GlobalHandler.post(() -> selectPage(index));
    }

    private void selectPage(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5785, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;

        // The posted switch can run after the fragment has been detached, and it is then dropped.
        // Passing false to setCurrentItem turns off the smooth-scroll animation.
        if (!this.isDetached()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5782, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and hands this fragment to the view model as its interaction,
        // so changeTab calls can reach the pager.
        DpBidYDViewModel.Companion.of(this).setInteraction(this);
    }
}
