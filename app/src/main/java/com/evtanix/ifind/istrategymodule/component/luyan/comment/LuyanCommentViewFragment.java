/*
 * Page fragment for router path ifind.id/5023 that only returns the luyan_comment_view layout id;
 * its route is all that sets it apart from the 10114 fragment, which shares the layout, title and
 * cbasId.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路演点评 主界面（ID=5023）
 */
@RouterUri(path = "ifind.id/5023")
@FragmentInfo(cbasId = "luyandianping", title = "路演点评")
public class LuyanCommentViewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_view;
    }
}
