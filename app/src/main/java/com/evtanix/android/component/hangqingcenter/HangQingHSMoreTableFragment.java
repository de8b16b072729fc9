/*
 * Page routed at ifind.id/5204, the same frame id that HangQingHSMoreTable uses by default; it
 * inflates page_hangqing_hs_more_table.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 容器页面
 */
@FragmentInfo(title = "A股市场排名", cbasId = "hangqing_list")
@RouterUri(path = "ifind.id/5204")
public class HangQingHSMoreTableFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_hs_more_table;
    }
}
