package com.evtanix.android.component.customerservice.page;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Report-and-complaint page of route ifind.id/5308 (ComplainImpl and SuperCallModuleProxyImp open it with
 * the title as a type-272 param). Nothing in the tree shows its content, so the page shows its layout root.
 */
@RouterUri(path = "ifind.id/5308")
public class FeedBackPageFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.feed_back_page;
	}
}
