/*
 * Routes ifind.id/5232, the page the legacy ToLandAction path targets from page 5231, to a
 * PageFragment with the shared landscape layout.
 */
package com.evtanix.ifind.market.detail.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "fenshi_heng", title = "pg个股报价")
@RouterUri(path = "ifind.id/5232")
public class ThreeToOneLandscape5232Fragment extends PageFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_three_to_one_landscape;
	}
}
