/*
 * Registers the statement-detail page under router path ifind.id/2167 and gives the PageFragment
 * host the page_wtyk_duizhangdan_detail layout.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "对账单明细", cbasId = "")
@RouterUri(path = "ifind.id/2167")
public class DuiZhangDanMingXiPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_duizhangdan_detail;
    }
}
