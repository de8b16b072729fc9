/*
 * Wraps the stock-selection page in a routable fragment. The framework inflates it from the
 * page_auto_apply_stock_select layout and registers it under its router path and tracking id.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * DESC: 个股选择界面对应的Fragment
 */
@FragmentInfo(cbasId = "jiaoyi_tiaojian_iposz_agu", title = "预约申购新股")
@RouterUri(path = "ifind.id/3045")
public class AutoApplyStockSelectPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_auto_apply_stock_select;
    }
}
