/*
 * Routes ifind.id/10052 to a PageFragment that inflates the shared three-in-one landscape page
 * layout; the annotation supplies its CBAS id and title.
 */
package com.evtanix.ifind.market.detail.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "sanheyihengping", title = "三合一横屏")
@RouterUri(path = "ifind.id/10052")
public class ThreeToOneLandscape10052Fragment extends PageFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_three_to_one_landscape;
	}
}
