package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5386 (registered by the component router init); its body is the page_hk_fenshi_h layout. Shares layout page_hk_fenshi_h with PageHkFenshiHFragment (6219).
 */
@RouterUri(path = "ifind.id/5386")
public class PageHkFenshiH5386Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_hk_fenshi_h;
	}
}
