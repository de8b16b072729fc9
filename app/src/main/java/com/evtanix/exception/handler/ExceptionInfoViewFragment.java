/*
 * Routed page fragment whose only role is to supply page_exception_info_layout as its content; its
 * route, title and page id come from its annotations.
 */
package com.evtanix.exception.handler;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 崩溃详情查看窗口
 */
@RouterUri(path = "ifind.id/2308")
@FragmentInfo(title = "崩溃信息查看", cbasId = "bengkuixin")

public class ExceptionInfoViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_exception_info_layout;
    }
}
