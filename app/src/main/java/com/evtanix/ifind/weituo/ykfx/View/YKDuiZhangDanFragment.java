/*
 * Routes ifind.id/2154 to a page fragment that inflates page_wtyk_duizhangdan, registered under
 * CBAS id duizhangdan.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2154")
@FragmentInfo(cbasId = "duizhangdan", title = "对账单")
public class YKDuiZhangDanFragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_duizhangdan;
    }

}
