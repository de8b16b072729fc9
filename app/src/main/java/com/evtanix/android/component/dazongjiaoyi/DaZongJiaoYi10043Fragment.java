/*
 * Page fragment routed at "ifind.id/10043" with cbas id "celuedazongjiaoyi"; it inflates the same
 * block-trade layout as DaZongJiaoYiFragment.
 */
package com.evtanix.android.component.dazongjiaoyi;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "celuedazongjiaoyi", title = "大宗交易")
@RouterUri(path = "ifind.id/10043")
public class DaZongJiaoYi10043Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.component_dazongjiaoyi;
	}
}
