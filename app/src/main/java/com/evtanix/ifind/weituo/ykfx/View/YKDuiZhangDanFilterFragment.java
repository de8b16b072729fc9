/*
 * Routes ifind.id/2158 to a filter page fragment inflating page_wtyk_duizhangdan_filter; its CBAS
 * id in FragmentInfo is an empty string.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2158")
@FragmentInfo(cbasId = "", title = "筛选")
public class YKDuiZhangDanFilterFragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_duizhangdan_filter;
    }

}
