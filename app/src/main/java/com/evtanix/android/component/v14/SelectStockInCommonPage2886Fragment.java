/*
 * Routed page fragment for path ifind.id/2886, titled 创新高个股, that returns the
 * page_cxg_select_stock_in_common_use layout; 2886 is the pageId SelectStockInCommonPage assigns
 * for listType 4965.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 创新高个股
 */
@RouterUri(path = {"ifind.id/2886"})
@FragmentInfo(title = "创新高个股", cbasId = "chuangxingaogegu")
public class SelectStockInCommonPage2886Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getLayoutResId() {
        return R.layout.page_cxg_select_stock_in_common_use;
    }
}
