/*
 * Page routed at ifind.id/5440 that inflates page_hangqing_market_table_szbg. Its FragmentInfo
 * statistics id joins two names with a dollar sign.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 显示上证B股
 */
@FragmentInfo(title = "上证B股", cbasId = "shangzhengbgu$marketShangZhengBGu")
@RouterUri(path = "ifind.id/5440")
public class HangQingMarketTable5440Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_table_szbg;
    }
}
