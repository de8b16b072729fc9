/*
 * Routes ifind.id/2604 to a page titled 卖出 (sell), with cbasId maichu; its only override gives
 * PageFragment the component_weituo_sale_stock layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2604")
@FragmentInfo(title = "卖出", cbasId = "maichu")
public class Transaction2604Fragment extends PageFragment {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	@Override
	public int getLayoutResId() {
		return R.layout.component_weituo_sale_stock;
	}
	
}
