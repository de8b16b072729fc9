/*
 * Routed page fragment at ifind.id/1839 that returns the same page_choose_sale_area layout as the
 * 2013 page, from the weituo R class, with an empty cbasId.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/1839")
@FragmentInfo(cbasId = "", title = "选择开户地区")
public class PageChooseSaleArea1839Fragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_choose_sale_area;
	}
}
