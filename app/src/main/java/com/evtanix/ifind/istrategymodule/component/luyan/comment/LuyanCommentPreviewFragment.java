/*
 * Page fragment registered for router path ifind.id/5025 that only names its layout; it shares
 * luyan_comment_preview and its cbasId with the 10116 fragment and differs from it in route and
 * title.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 内嵌H5页面，路演点评预览（ID=5025）
 */
@RouterUri(path = "ifind.id/5025")
@FragmentInfo(cbasId = "luyandianpingyulan", title = "路演点评预览")
public class LuyanCommentPreviewFragment extends PageFragment {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_comment_preview;
    }
}
