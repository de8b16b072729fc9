/*
 * Routes ifind.id/5234, the default pageId and legacy landscape target, to a PageFragment with the
 * shared landscape layout and an empty title.
 */
package com.evtanix.ifind.market.detail.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "fenshi_heng", title = "")
@RouterUri(path = "ifind.id/5234")
public class ThreeToOneLandscapeFragment extends PageFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_three_to_one_landscape;
	}
}
