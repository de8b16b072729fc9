/*
 * Router entry ifind.id/10114 for the luyan_comment_view layout, the same layout, title and cbasId
 * as the 5023 fragment, so both routes open one editor layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10114")
@FragmentInfo(cbasId = "luyandianping", title = "路演点评")
public class LuyanCommentView10114Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_view;
    }
}
