/*
 * Registers a page under router path "ifind.id/2288", with its cbasId and title set by
 * @FragmentInfo; its content is the page_light_setting layout returned by getLayoutResId.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "liangdutiaojie", title = "亮度调节")
@RouterUri(path = "ifind.id/2288")
public class LightSettingLayoutFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_light_setting;
    }
}
