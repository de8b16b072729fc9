package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * The page that route 2015 opens (the trade login pages go here to manage brokers): layout page_sales_setting.
 */
@RouterUri(path = "ifind.id/2015")
public class PageSalesSettingFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_sales_setting;
	}
}
