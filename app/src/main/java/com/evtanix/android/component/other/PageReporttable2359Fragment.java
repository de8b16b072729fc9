package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2359 (registered by the component router init); its body is the page_reporttable layout. Shares layout page_reporttable with PageReporttableFragment (2358).
 */
@RouterUri(path = "ifind.id/2359")
public class PageReporttable2359Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_reporttable;
	}
}
