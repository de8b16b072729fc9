/*
 * Page fragment at ifind.id/2453 that hosts a CallAuctionBrowser and hands it an interaction
 * object. onCreate fetches the interaction from the DpBidYDViewModel obtained for this fragment.
 * onContentViewCreated passes the stored interaction to the browser found in the inflated view,
 * but only when it is non-null. Any value set through setCallAuctionInteraction2 before onCreate
 * is overwritten there.
 */
package com.evtanix.android.component.other;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.CallAuctionBrowser;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.ICallAuctionInteraction;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.viewmodel.DpBidYDViewModel;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouterUri(path = "ifind.id/2453")
@FragmentInfo(cbasId = "func_dpjjtj", title = "A股竞价")
public class PageCallAuctionHsContainerFragment extends PageFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null means the browser is left without an interaction when the content view is created.
	 */
	private ICallAuctionInteraction callAuctionInteraction = null;

	/**
	 * The browser only receives whatever is stored here at the moment onContentViewCreated runs;
	 * later calls do not reach it.
	 */
	public void setCallAuctionInteraction2(ICallAuctionInteraction callAuctionInteraction) {
		this.callAuctionInteraction = callAuctionInteraction;
	}

	@Override
	public void onContentViewCreated(@NonNull View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28098, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onContentViewCreated(view);

		// The cast assumes call_auction_browser in the layout is a CallAuctionBrowser; when the
		// interaction is null, the browser is not touched at all.
		if (callAuctionInteraction != null) {
			((CallAuctionBrowser) view.findViewById(R.id.call_auction_browser)).setCallAuctionInteraction(callAuctionInteraction);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 28097, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and replaces any earlier value, so the view model's
		// interaction wins over one set beforehand.
		callAuctionInteraction = DpBidYDViewModel.Companion.of(this).getInteraction();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.page_call_auction_hs_container;
	}
}
