/*
 * Routes ifind.id/10116 to a page fragment whose only job is to return the luyan_comment_preview
 * layout, the same layout the 5025 fragment uses, under the title 发布.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10116")
@FragmentInfo(cbasId = "luyandianpingyulan", title = "发布")
public class LuyanCommentPreview10116Fragment extends PageFragment {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_preview;
    }
}
