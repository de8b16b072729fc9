/*
 * Page fragment registered at router path ifind.id/11125 with the cbas id and title in
 * FragmentInfo; its only behaviour is returning R.layout.page_dxjl_setting as its layout.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "duanxianjinglingshezhi", title = "短线精灵设置")
@RouterUri(path = "ifind.id/11125")
public class DxjlSettingPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_dxjl_setting;
    }
}
