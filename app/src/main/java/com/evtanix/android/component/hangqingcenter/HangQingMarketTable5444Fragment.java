/*
 * Page routed at ifind.id/5444 that inflates page_hangqing_market_chuangyb, with its title and
 * statistics id taken from FragmentInfo.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 显示创业板
 */
@FragmentInfo(title = "创业板", cbasId = "chuangyeban")
@RouterUri(path = "ifind.id/5444")
public class HangQingMarketTable5444Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_chuangyb;
    }
}
