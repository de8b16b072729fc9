/*
 * Registers a page under a router path as a fragment that inflates economic_information_layout,
 * with its tracking id and title taken from annotations.
 */
package com.evtanix.ifind.android;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/8020")
@FragmentInfo(cbasId = "jingjishuju", title = "经济数据")
public class EconomicInformationPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.economic_information_layout;
    }
}
