/*
 * Routed page for "ifind.id/5206" that shows the page_hangqingcenter_zxhy layout; FragmentInfo
 * sets its title to 中信行业 and its cbasId to zhongxinhangye.
 */
package com.evtanix.ifind.market.list.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "zhongxinhangye", title = "中信行业")
@RouterUri(path = "ifind.id/5206")
public class ContainerDPZSNew5206Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqingcenter_zxhy;
    }
}
