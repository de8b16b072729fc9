/*
 * Page fragment bound to router path ifind.id/5024 whose single override returns the
 * luyan_comment_review layout id; among these routes, only this one uses that layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 内嵌H5页面，路演点评回顾（ID=5024）
 */
@RouterUri(path = "ifind.id/5024")
@FragmentInfo(cbasId = "luyandianpinghuigu", title = "路演点评回顾")
public class LuyanCommentReviewFragment extends PageFragment {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_review;
    }
}
