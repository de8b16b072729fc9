/*
 * Registers the cleared-stock detail page under router path ifind.id/2152, the same number
 * requestStockDetail sends as its request id, and inflates page_wtyk_cleared_stocks_detail.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/2152"})
@FragmentInfo(cbasId = "yiqingcangmingxi", title = "已清仓明细")
public class QingCangStocksDetailPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_cleared_stocks_detail;
    }
}
