/*
 * Page fragment registered under the router path in its annotation; it only supplies the
 * im_base_default_container_flow layout and leaves everything else to PageFragment.
 */
package com.evtanix.android.component.supercall.base;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "", title = "SuperCall")
@RouterUri(path = "ifind.id/7500")
public class SuperCallPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.im_base_default_container_flow;
    }
}
