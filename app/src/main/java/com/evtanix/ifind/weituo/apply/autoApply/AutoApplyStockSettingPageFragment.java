/*
 * Wraps the apply-settings page in a routable fragment. The framework inflates it from the
 * page_auto_apply_stock_setting layout and registers it under its own router path and tracking id.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/***
 * 申购设置页对应Fragment
 */
@FragmentInfo(cbasId = "jiaoyi_tiaojian_ipoqr_agu", title = "预约申购新股")
@RouterUri(path = "ifind.id/3046")
public class AutoApplyStockSettingPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_auto_apply_stock_setting;
    }
}
