/*
 * Page fragment registered at router path ifind.id/5262 with cbasId zhaiquanerji, supplying
 * page_bond_information as its layout. It matches the ifind.id/10058 fragment except for route and
 * cbasId.
 */
package com.evtanix.android.component.hangqing.bond;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        cbasId = "zhaiquanerji",
        title = "债券资料二级页面"
)
@RouterUri(path = "ifind.id/5262")
public class BondInformationContainerFragment extends PageFragment{

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.page_bond_information;
    }
}
