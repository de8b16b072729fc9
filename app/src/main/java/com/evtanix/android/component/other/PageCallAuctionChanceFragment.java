/*
 * Routed page fragment at ifind.id/2468 that only returns the page_call_auction_chance layout id;
 * it shares cbasId func_dpjjtj with the other call-auction pages.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2468")
@FragmentInfo(cbasId = "func_dpjjtj", title = "个股机会")
public class PageCallAuctionChanceFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_call_auction_chance;
	}
}
