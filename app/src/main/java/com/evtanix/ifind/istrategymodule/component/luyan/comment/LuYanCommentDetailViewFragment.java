/*
 * Comment-detail page fragment reachable by router path ifind.id/10120. The annotations supply its
 * tracking id and title, and it shows only the luyan_comment_detail_web layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "dianpingxiangqing", title = "点评详情")
@RouterUri(path = {"ifind.id/10120"})
public class LuYanCommentDetailViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_detail_web;
    }
}
