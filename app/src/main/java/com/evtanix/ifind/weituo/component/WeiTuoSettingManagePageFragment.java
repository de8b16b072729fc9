/*
 * Declares a routed page fragment whose only job is to supply the page_weituo_trade_setting
 * layout; the FragmentInfo annotation carries its title and cbasId, and RouterUri binds it to path
 * ifind.id/3048.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "交易设置", cbasId = "jiaoyi_tradeset_agu")
@RouterUri(path = "ifind.id/3048")
public class WeiTuoSettingManagePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_trade_setting;
    }
}
