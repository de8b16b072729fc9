/*
 * Page fragment reachable through router path ifind.id/5237 that only supplies the
 * page_fund_table_vertical layout, while the annotations give its cbasId and fixed page title.
 */
package com.evtanix.ifind.market.detail.fund;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "基金综合报价")
@RouterUri(path = "ifind.id/5237")
public class FundTableVerticalFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_fund_table_vertical;
    }

}
