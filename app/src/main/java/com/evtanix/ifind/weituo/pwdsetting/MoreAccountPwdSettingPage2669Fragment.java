/*
 * Routed page whose only behavior is supplying its layout. It shares that layout with
 * MoreAccountPwdSettingPageFragment and differs only in its annotations.
 */
package com.evtanix.ifind.weituo.pwdsetting;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用于“设置快捷密码”
 */
@FragmentInfo(
        title = "设置快捷密码"
        , cbasId = ""
)
@RouterUri(path = "ifind.id/2669")
public class MoreAccountPwdSettingPage2669Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Same layout as the other password page, so editing it changes both screens.
        return R.layout.page_shezhi_mima_baohu;
    }
}
