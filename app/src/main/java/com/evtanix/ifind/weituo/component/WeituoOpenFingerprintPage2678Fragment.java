/*
 * Registers a page at router path ifind.id/2678 with the fingerprint-login setup title and its own
 * cbasId, and builds its content by inflating the shared page_open_fingerprint layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyi_setpwd_kjzwlogin", title = "开通指纹登录")
@RouterUri(path = "ifind.id/2678")
public class WeituoOpenFingerprintPage2678Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_open_fingerprint;
    }
}
