/*
 * Registers a page fragment under router path ifind.id/10075 with an empty title; its only own
 * behaviour is returning the strategy list layout, so everything else on the page comes from
 * PageFragment or that layout.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yijingfenxiangdecelue", title = "")
@RouterUri(path = "ifind.id/10075")
public class IstrategyMoreListFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_strategy_list;
    }

}
