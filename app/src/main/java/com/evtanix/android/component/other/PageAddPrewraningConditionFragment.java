/*
 * Routed page fragment at ifind.id/2104 that only returns the page_add_prewraning_condition layout
 * id to its PageFragment base; its cbasId and title are declared in FragmentInfo.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2104")
@FragmentInfo(cbasId = "tianjiayujing", title = "添加预警")
public class PageAddPrewraningConditionFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_add_prewraning_condition;
	}
}
