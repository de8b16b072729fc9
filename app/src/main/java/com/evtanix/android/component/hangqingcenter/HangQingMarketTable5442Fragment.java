/*
 * Page routed at ifind.id/5442 that inflates page_hangqing_market_szbg, with its title and
 * statistics id taken from FragmentInfo.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 显示深证B股
 */
@FragmentInfo(title = "深证B股", cbasId = "shenzhengbgu")
@RouterUri(path = "ifind.id/5442")
public class HangQingMarketTable5442Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_szbg;
    }
}
