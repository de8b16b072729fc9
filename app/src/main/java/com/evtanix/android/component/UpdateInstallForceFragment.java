/*
 * Page fragment whose only behavior is to supply the page_update_install_force layout; its
 * annotations give it a router path, a cbasId and the title 软件升级 (software upgrade).
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "qiangzhishengji", title = "软件升级")
@RouterUri(path = "ifind.id/2814")
public class UpdateInstallForceFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_update_install_force;
    }
}
