/*
 * Registers a routable personal-information page whose content comes entirely from the
 * personal_center_browser layout.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "个人信息", cbasId = "gerenxinxi")
@RouterUri(path = "ifind.id/5005")
public class PersonalCenterBrowserFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.personal_center_browser;
    }
}
