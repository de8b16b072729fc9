/*
 * Routes ifind.id/2166 to a filter fragment inflating page_wtyk_duizhangdan_filter_t, distinct
 * from the 2158 filter layout, under CBAS id jiaoyi_liushui_tjiaoyi_agu.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2166")
@FragmentInfo(cbasId = "jiaoyi_liushui_tjiaoyi_agu", title = "筛选")
public class YKDuiZhangDanTFilterFragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_duizhangdan_filter_t;
    }

}
