/*
 * Routed page fragment at ifind.id/10208 that only returns the istrategy_page_weituo_withdrawals
 * layout id to its PageFragment base; its cbasId and title are declared in FragmentInfo.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10208")
@FragmentInfo(cbasId = "celuechedan", title = "撤单")
public class IstrategyPageWeituoWithdrawalsFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.istrategy_page_weituo_withdrawals;
	}
}
