/*
 * Routes path ifind.id/10115 to a page fragment on luyan_report_web, with its own cbasId and title
 * but the same report layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanhuigu", title = "回顾")
@RouterUri(path = "ifind.id/10115")
public class LuyanReportWeb10115Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_report_web;
    }
}
