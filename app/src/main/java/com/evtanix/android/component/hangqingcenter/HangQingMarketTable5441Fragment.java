/*
 * Page routed at ifind.id/5441 that inflates page_hangqing_market_szag, with its title and
 * statistics id taken from FragmentInfo.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 显示深证A股
 */
@FragmentInfo(title = "深证A股", cbasId = "shenzhengagu")
@RouterUri(path = "ifind.id/5441")
public class HangQingMarketTable5441Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_szag;
    }

}
