/*
 * Registers the securities-information page with the router and fragment annotations and supplies
 * page_securities_information as the layout it inflates; everything else comes from PageFragment.
 */
package com.evtanix.android.component.hangqing.bond;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 证券信息 Fragment
 * 
 */
@FragmentInfo(cbasId = "zhengquanxinxi", title = "证券信息")
@RouterUri(path = "ifind.id/5264")
public class SecuritiesInformationContainerFragment extends PageFragment {
	
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_securities_information;
	}
}
