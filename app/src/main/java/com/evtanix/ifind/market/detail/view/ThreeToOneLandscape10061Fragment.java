/*
 * Routes ifind.id/10061 to a PageFragment with the same landscape page layout as the other routes;
 * only the CBAS id and title in the annotation differ.
 */
package com.evtanix.ifind.market.detail.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "sanheyichengfenhengping", title = "三合一竖屏成分股")
@RouterUri(path = "ifind.id/10061")
public class ThreeToOneLandscape10061Fragment extends PageFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_three_to_one_landscape;
	}
}
