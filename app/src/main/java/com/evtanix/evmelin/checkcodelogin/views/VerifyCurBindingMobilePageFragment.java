/*
 * Hosts the page for verifying the old number during a mobile-number change by supplying its
 * layout; the annotations register it under router path ifind.id/2752 with a title and statistics
 * ID.
 */
package com.evtanix.evmelin.checkcodelogin.views;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.evmelin.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Description</p>：修改手机号 原手机号验证
 */
@FragmentInfo(cbasId = "jiushoujiyanzheng", title = "修改手机号")
@RouterUri(path = "ifind.id/2752")
public class VerifyCurBindingMobilePageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_modify_mobile_verify_oldmobile_layout;
    }
}
