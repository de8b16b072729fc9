/*
 * Routes ifind.id/2610 to a page titled 当日委托 (today's orders), with cbasId dangriweituo; its only
 * override gives PageFragment the component_weituo_dangri_weituo layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2610")
@FragmentInfo(title = "当日委托", cbasId = "dangriweituo")
public class TodayOrderFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.component_weituo_dangri_weituo;
	}

}
