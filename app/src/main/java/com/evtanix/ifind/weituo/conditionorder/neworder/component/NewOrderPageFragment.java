/*
 * Page fragment routed at ifind.id/3031, the same id the first page's rows navigate to; it
 * supplies only the condition-order creation layout, and its FragmentInfo annotation sets the
 * title and tracking id.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        title = "新建条件单",
        cbasId = "jiaoyi_tiaojian_xinjian_agu"
)
@RouterUri(path = "ifind.id/3031")
public class NewOrderPageFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return  R.layout.page_conditionorder_new;
	}
}
