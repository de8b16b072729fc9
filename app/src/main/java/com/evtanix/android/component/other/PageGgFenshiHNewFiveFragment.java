package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5352 (registered by the component router init); its body is the page_gg_fenshi_h_new_five layout.
 */
@RouterUri(path = "ifind.id/5352")
public class PageGgFenshiHNewFiveFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_gg_fenshi_h_new_five;
	}
}
