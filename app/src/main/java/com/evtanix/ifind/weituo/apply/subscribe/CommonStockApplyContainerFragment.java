/*
 * Registers the subscription page as a routable PageFragment under ifind.id/2633, carrying its
 * analytics id and title, and supplies page_weituo_newstock_apply as the layout it inflates.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyi_ipo_shengou", title = "申购")
@RouterUri(path = {"ifind.id/2633"})
public class CommonStockApplyContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_newstock_apply;
    }
}
