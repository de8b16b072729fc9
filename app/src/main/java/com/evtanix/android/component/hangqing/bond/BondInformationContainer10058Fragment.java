/*
 * Page fragment registered at router path ifind.id/10058 with cbasId zhaiquanziliaoerji. It only
 * supplies page_bond_information as its layout, the same layout the ifind.id/5262 fragment uses.
 */
package com.evtanix.android.component.hangqing.bond;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        cbasId="zhaiquanziliaoerji",
        title="债券资料二级页面"
)
@RouterUri(path = "ifind.id/10058")
public class BondInformationContainer10058Fragment extends PageFragment{

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.page_bond_information;
    }
}
