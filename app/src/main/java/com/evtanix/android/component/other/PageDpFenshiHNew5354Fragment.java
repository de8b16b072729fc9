package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5354 (registered by the component router init); its body is the page_dp_fenshi_h_new layout. Shares layout page_dp_fenshi_h_new with PageDpFenshiHNewFragment (5214).
 */
@RouterUri(path = "ifind.id/5354")
public class PageDpFenshiHNew5354Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_dp_fenshi_h_new;
	}
}
