/*
 * Registers a page under a router path and title, and supplies the layout resource
 * istrategy_trade_orderorunwinding to the PageFragment base through getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10065")
@FragmentInfo(title = "一键交易", cbasId = "yijianjiaoyi")
public class TradeByOneKeyOrderOrUnwindingFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_trade_orderorunwinding;
    }
}
