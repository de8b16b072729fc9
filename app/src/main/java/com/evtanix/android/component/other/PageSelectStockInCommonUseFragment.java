package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2236 (registered by the component router init); its body is the page_select_stock_in_common_use layout.
 */
@RouterUri(path = "ifind.id/2236")
public class PageSelectStockInCommonUseFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_select_stock_in_common_use;
	}
}
