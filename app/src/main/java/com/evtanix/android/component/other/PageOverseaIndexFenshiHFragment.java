package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5365 (registered by the component router init); its body is the page_oversea_index_fenshi_h layout.
 */
@RouterUri(path = "ifind.id/5365")
public class PageOverseaIndexFenshiHFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_oversea_index_fenshi_h;
	}
}
