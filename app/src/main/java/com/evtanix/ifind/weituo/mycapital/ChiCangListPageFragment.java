/*
 * Page fragment that shows the page_chicang_list layout, reachable through the router path
 * "ifind.id/2644", with the title and statistics id set in its FragmentInfo annotation.
 */
package com.evtanix.ifind.weituo.mycapital;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 持仓列表
 */
@FragmentInfo(cbasId = "chicangliebiao", title = "我的资产")
@RouterUri(path = "ifind.id/2644")
public class ChiCangListPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_chicang_list;
    }
}
