/*
 * Registers the sort page as a routable fragment: the annotations give its route, tracking id and
 * title, and getLayoutResId names the page_ggdde_order layout for the page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 个股资金流向排序Fragment
 */
@FragmentInfo(cbasId = "geguzijinliuxiangpaiming", title = "个股资金流向排名")
@RouterUri(path = "ifind.id/2293")
public class GGDdeSortLayoutFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_ggdde_order;
    }
}
