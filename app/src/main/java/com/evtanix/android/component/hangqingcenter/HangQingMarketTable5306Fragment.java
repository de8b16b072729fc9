/*
 * Page routed at ifind.id/5306 that inflates page_hangqing_market_table. Its FragmentInfo title is
 * empty and its statistics id is shichanghengping.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 横屏行情
 */
@FragmentInfo(title = "", cbasId = "shichanghengping")
@RouterUri(path = "ifind.id/5306")
public class HangQingMarketTable5306Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_table;
    }

}
