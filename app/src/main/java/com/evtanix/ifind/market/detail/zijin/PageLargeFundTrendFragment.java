/*
 * Registers a routed page fragment, titled 大资金动向 and reached through its router path, that
 * inflates the page_large_fund_trend layout as its content.
 */
package com.evtanix.ifind.market.detail.zijin;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "func_dzjdx", title = "大资金动向")
@RouterUri(path = {"ifind.id/11110"})
public class PageLargeFundTrendFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_large_fund_trend;
    }
}
