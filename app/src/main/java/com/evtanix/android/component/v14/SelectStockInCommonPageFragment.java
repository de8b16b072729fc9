/*
 * Routed page fragment for path ifind.id/2882, titled 涨幅选股, that returns the
 * page_zf_select_stock_in_common_use layout; 2882 is the pageId SelectStockInCommonPage assigns
 * for listType 4961.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 涨幅选股
 */
@RouterUri(path = {"ifind.id/2882"})
@FragmentInfo(title = "涨幅选股", cbasId = "zhangfuxuangu")
public class SelectStockInCommonPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLayoutResId() {
        return R.layout.page_zf_select_stock_in_common_use;
    }
}
