/*
 * Routed page whose only behavior is supplying its layout. Unlike the 2669 page, it carries a
 * non-empty cbasId in its FragmentInfo.
 */
package com.evtanix.ifind.weituo.pwdsetting;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用于“设置保护密码”
 */
@FragmentInfo(
        title = "设置保护密码"
        , cbasId = "zhanghubangding.shezhimima"
)
@RouterUri(path = "ifind.id/2938")
public class MoreAccountPwdSettingPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Shared with MoreAccountPwdSettingPage2669Fragment, so changing this layout changes both
        // pages.
        return R.layout.page_shezhi_mima_baohu;
    }
}
