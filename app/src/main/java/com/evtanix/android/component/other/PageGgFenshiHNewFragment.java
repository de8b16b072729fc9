package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2306 (registered by the component router init); its body is the page_gg_fenshi_h_new layout. Shares layout page_gg_fenshi_h_new with PageGgFenshiHNew5351Fragment (5351).
 */
@RouterUri(path = "ifind.id/2306")
public class PageGgFenshiHNewFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_gg_fenshi_h_new;
	}
}
