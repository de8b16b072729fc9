package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Route 1840 (ChooseSaleArea when a broker account is being added) shares layout page_choose_sale_yyb with route 2014.
 */
@RouterUri(path = "ifind.id/1840")
public class PageChooseSaleYyb1840Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_choose_sale_yyb;
	}
}
