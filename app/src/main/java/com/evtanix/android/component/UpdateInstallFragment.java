/*
 * Page fragment that only supplies the page_update_install layout; its annotations give it a
 * router path, a cbasId and the same 软件升级 title as the forced-upgrade page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "shengjianzhuang", title = "软件升级")
@RouterUri(path = "ifind.id/2057")
public class UpdateInstallFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_update_install;
    }
}
