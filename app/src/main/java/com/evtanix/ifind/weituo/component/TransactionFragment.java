/*
 * Routes ifind.id/2682 to a page titled 买入 (buy), with cbasId mairu; its only override gives
 * PageFragment the component_weituo_buy_stock layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2682")
@FragmentInfo(title = "买入", cbasId = "mairu")
public class TransactionFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.component_weituo_buy_stock;
	}

}
