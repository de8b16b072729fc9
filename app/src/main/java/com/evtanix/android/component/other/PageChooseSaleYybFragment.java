package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * The page that route 2014 opens (ChooseSaleArea goes here after an area is chosen): layout page_choose_sale_yyb.
 */
@RouterUri(path = "ifind.id/2014")
public class PageChooseSaleYybFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_choose_sale_yyb;
	}
}
