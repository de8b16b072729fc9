/*
 * Routes path ifind.id/5022 to a page fragment on luyan_report_web, with the same cbasId and title
 * as the 10113 route.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanbaogao", title = "路演报告")
@RouterUri(path = "ifind.id/5022")
public class LuyanReportWebFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_report_web;
    }
}
