/*
 * Fragment shell opened by the router at path ifind.id/3047. It supplies only the layout resource
 * page_auto_apply_stock_query, while its title and CBAS id come from the FragmentInfo annotation.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/3047")

@FragmentInfo(title = "预约申购新股", cbasId = "jiaoyi_tiaojian_ipocx_agu")
public class AutoApplyStockQueryPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_auto_apply_stock_query;
    }
}
