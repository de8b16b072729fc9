/*
 * Routable page fragment whose whole content comes from the page_mytech_setting layout. It adds no
 * behaviour beyond returning that resource id.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "个股详情设置", cbasId = "func_zbset")
@RouterUri(path = "ifind.id/20007")
public class MyTechSettingFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_mytech_setting;
    }
}
