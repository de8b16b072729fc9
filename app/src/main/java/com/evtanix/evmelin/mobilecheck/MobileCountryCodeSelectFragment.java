/*
 * Routable page fragment that shows the mobile-number region picker by returning its layout
 * resource; the annotations give its route path, analytics id and page title.
 */
package com.evtanix.evmelin.mobilecheck;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.evmelin.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 手机选择
 */
@FragmentInfo(cbasId = "shoujihaomaguishudi",title = "手机号码归属地")
@RouterUri(path = "ifind.id/11122")
public class MobileCountryCodeSelectFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_mobile_countrycode_select_layout;
    }

}
