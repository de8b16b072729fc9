/*
 * Page fragment at router path ifind.id/5026 that, like the 10098 fragment, only returns
 * publish_edit_view as its layout, with its own FragmentInfo cbasId and title.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyandianpingbianji", title = "路演点评编辑")
@RouterUri(path = "ifind.id/5026")
public class PublishEditContentViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.publish_edit_view;
    }
}
