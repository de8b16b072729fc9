/*
 * Page fragment reachable by the router at ifind.id/10098 that only supplies publish_edit_view as
 * its layout to PageFragment; FragmentInfo gives its cbasId and title.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "guandianneirong", title = "观点内容")
@RouterUri(path = "ifind.id/10098")
public class PublishEditContentView10098Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.publish_edit_view;
    }
}
