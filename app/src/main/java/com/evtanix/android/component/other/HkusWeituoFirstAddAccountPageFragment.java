/*
 * Routed page fragment at ifind.id/2616 that only returns the hkus_weituo_first_add_account_page
 * layout id, taken from the weituo module's R class; cbasId and title come from FragmentInfo.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2616")
@FragmentInfo(cbasId = "gangmeigujiaoyi", title = "委托登录")
public class HkusWeituoFirstAddAccountPageFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.hkus_weituo_first_add_account_page;
	}
}
