/*
 * A page fragment, routed at "ifind.id/2447", whose only override supplies the kamis_common_page
 * layout; all other behaviour comes from PageFragment.
 */
package com.evtanix.android.base_kamis;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2447")
@FragmentInfo(cbasId = "", title = "Kamis通用页面")
public class KamisCommonPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.kamis_common_page;
    }
}
