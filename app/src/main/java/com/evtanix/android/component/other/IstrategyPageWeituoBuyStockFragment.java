/*
 * Routed page fragment at ifind.id/10206 that only returns the istrategy_page_weituo_buy_stock
 * layout id to its PageFragment base; cbasId and title are declared in FragmentInfo.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10206")
@FragmentInfo(cbasId = "celuemairu", title = "买入")
public class IstrategyPageWeituoBuyStockFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.istrategy_page_weituo_buy_stock;
	}
}
