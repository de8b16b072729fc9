/*
 * Routed page fragment for path ifind.id/2885, titled 换手选股, that returns the
 * page_hs_select_stock_in_common_use layout; 2885 is the pageId SelectStockInCommonPage assigns
 * for listType 4964.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 换手选股
 */
@RouterUri(path = {"ifind.id/2885"})
@FragmentInfo(title = "换手选股", cbasId = "huanshouxuangu")
public class SelectStockInCommonPage2885Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getLayoutResId() {
        return R.layout.page_hs_select_stock_in_common_use;
    }
}
