/*
 * Routed page for "ifind.id/2204" that shows the page_bankuai_hq_ddemf layout; FragmentInfo sets
 * its title to 热门概念 and its cbasId to hangqing_list.
 */
package com.evtanix.ifind.market.list.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "热门概念")
@RouterUri(path = "ifind.id/2204")
public class ContainerDPZSNewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_bankuai_hq_ddemf;
    }
}
