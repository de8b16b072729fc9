/*
 * Routed page for "ifind.id/5205" that shows the page_hangqingcenter_dpzs layout; FragmentInfo
 * sets its title to 大盘指数 and its cbasId to hangqing_list.
 */
package com.evtanix.ifind.market.list.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "大盘指数")
@RouterUri(path = "ifind.id/5205")
public class ContainerDPZSNew5205Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqingcenter_dpzs;
    }
}
