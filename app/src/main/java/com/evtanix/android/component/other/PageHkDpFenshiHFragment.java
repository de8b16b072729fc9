package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5362 (registered by the component router init); its body is the page_hk_dp_fenshi_h layout.
 */
@RouterUri(path = "ifind.id/5362")
public class PageHkDpFenshiHFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_hk_dp_fenshi_h;
	}
}
