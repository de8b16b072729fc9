package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/11155 (registered by the component router init); its body is the page_main_forces_filter layout.
 */
@RouterUri(path = "ifind.id/11155")
public class PageMainForcesFilterFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_main_forces_filter;
	}
}
