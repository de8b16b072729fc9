/*
 * Routed page fragment for path ifind.id/2884, titled 跌幅选股, that returns the
 * page_df_select_stock_in_common_use layout; 2884 is the pageId SelectStockInCommonPage assigns
 * for listType 4963.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 跌幅选股
 */
@RouterUri(path = {"ifind.id/2884"})
@FragmentInfo(title = "跌幅选股", cbasId = "diefuxuanggu")
public class SelectStockInCommonPage2884Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getLayoutResId() {
        return R.layout.page_df_select_stock_in_common_use;
    }
}
