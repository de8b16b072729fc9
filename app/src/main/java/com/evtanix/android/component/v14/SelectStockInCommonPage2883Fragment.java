/*
 * Routed page fragment for path ifind.id/2883, titled 指标选股, that returns the
 * page_zb_select_stock_in_common_use layout; 2883 is the pageId SelectStockInCommonPage assigns
 * for listType 4962.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 指标选股
 */
@RouterUri(path = {"ifind.id/2883"})
@FragmentInfo(title = "指标选股", cbasId = "zhibiaoxuangu")
public class SelectStockInCommonPage2883Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getLayoutResId() {
        return R.layout.page_zb_select_stock_in_common_use;
    }
}
