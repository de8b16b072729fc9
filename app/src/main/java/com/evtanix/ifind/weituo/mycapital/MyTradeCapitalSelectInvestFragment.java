/*
 * Page fragment whose only override supplies its layout resource; its router path, page title and
 * CBAS id come from the class annotations.
 */
package com.evtanix.ifind.weituo.mycapital;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 我的资产页面
 */
@FragmentInfo(cbasId = "chicangtongbuhetianjia", title = "我的资产")
@RouterUri(path = "ifind.id/2252")
public class MyTradeCapitalSelectInvestFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_trade_capital_selectinvest;
    }
}
