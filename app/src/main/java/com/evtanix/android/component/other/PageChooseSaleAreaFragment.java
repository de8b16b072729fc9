/*
 * Routed page fragment at ifind.id/2013 that only returns the page_choose_sale_area layout id from
 * the weituo module's R class, the same layout the 1839 page uses.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2013")
@FragmentInfo(cbasId = "tianjiakaihudiqu", title = "添加开户地区")
public class PageChooseSaleAreaFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_choose_sale_area;
	}
}
