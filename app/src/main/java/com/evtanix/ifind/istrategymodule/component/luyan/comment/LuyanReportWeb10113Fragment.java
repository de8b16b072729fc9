/*
 * Routes path ifind.id/10113 to a page fragment that shows luyan_report_web, the layout
 * getOrCreatePage inflates for LuyanReportDataBean.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanbaogao", title = "路演报告")
@RouterUri(path = "ifind.id/10113")
public class LuyanReportWeb10113Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_report_web;
    }
}
