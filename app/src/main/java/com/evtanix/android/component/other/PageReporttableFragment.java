package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2358 (registered by the component router init); its body is the page_reporttable layout. Shares layout page_reporttable with PageReporttable2359Fragment (2359).
 */
@RouterUri(path = "ifind.id/2358")
public class PageReporttableFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_reporttable;
	}
}
