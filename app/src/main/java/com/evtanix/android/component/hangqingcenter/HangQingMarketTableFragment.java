/*
 * Page fragment reached through router path ifind.id/5303 with the hangqing_list tracking id and
 * the 市场 title. It only hands the page_hangqing_market_table layout resource to its PageFragment
 * base.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "市场")
@RouterUri(path = "ifind.id/5303")
public class HangQingMarketTableFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_table;
    }

}
