/*
 * Page routed at ifind.id/5006 that inflates the page_hangqing_hs_more_table_hs layout, with its
 * title and statistics id taken from FragmentInfo.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 换手率
 */
@FragmentInfo(title = "换手率榜", cbasId = "hangqing_list")
@RouterUri(path = "ifind.id/5006")
public class HangQingHSMoreTable5006Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_hs_more_table_hs;
    }
}
