package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5351 (registered by the component router init); its body is the page_gg_fenshi_h_new layout. Shares layout page_gg_fenshi_h_new with PageGgFenshiHNewFragment (2306).
 */
@RouterUri(path = "ifind.id/5351")
public class PageGgFenshiHNew5351Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_gg_fenshi_h_new;
	}
}
