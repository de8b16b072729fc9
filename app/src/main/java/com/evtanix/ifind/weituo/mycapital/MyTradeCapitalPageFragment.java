/*
 * Routed page fragment for ifind.id/2250 whose only behaviour is inflating the my-capital page
 * layout.
 */
package com.evtanix.ifind.weituo.mycapital;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 我的资产
 *
 */

@FragmentInfo(cbasId = "wodezichan", title = "我的资产")
@RouterUri(path = "ifind.id/2250")
public class MyTradeCapitalPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_trade_capital;
    }
}
