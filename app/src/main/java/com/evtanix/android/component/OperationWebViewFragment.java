/*
 * Registers the router page at path ifind.id/2710, whose fragment inflates page_operation_webview;
 * the FragmentInfo annotation gives its title and cbasId, and the class adds no behaviour of its
 * own.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 热门活动
 */
@FragmentInfo(title = "热门活动", cbasId = "remenhuodong")
@RouterUri(path = "ifind.id/2710")
public class OperationWebViewFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_operation_webview;
	}
}
