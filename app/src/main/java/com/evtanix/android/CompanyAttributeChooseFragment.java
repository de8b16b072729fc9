/*
 * Declares a page, reachable through the router path in RouterUri, whose whole content is the
 * page_company_attritube layout; FragmentInfo supplies its title and cbas id.
 */
package com.evtanix.android;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        title = "机构属性",
        cbasId = "lijibaoming"
)
@RouterUri(
        path = {"ifind.id/10231"}
)
public class CompanyAttributeChooseFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_company_attritube;
    }
}
