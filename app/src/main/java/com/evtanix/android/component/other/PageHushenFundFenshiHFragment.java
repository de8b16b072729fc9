package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5357 (registered by the component router init); its body is the page_hushen_fund_fenshi_h layout.
 */
@RouterUri(path = "ifind.id/5357")
public class PageHushenFundFenshiHFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_hushen_fund_fenshi_h;
	}
}
