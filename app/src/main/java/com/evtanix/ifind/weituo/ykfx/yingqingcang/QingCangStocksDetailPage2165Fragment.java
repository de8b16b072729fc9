/*
 * Registers the cleared-stock detail page under router path ifind.id/2165, using the same page
 * layout as the ifind.id/2152 route; only the route and cbas id differ.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/2165"})
@FragmentInfo(cbasId = "jiaoyi_qcmingxi_agu", title = "已清仓明细")
public class QingCangStocksDetailPage2165Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_cleared_stocks_detail;
    }
}
