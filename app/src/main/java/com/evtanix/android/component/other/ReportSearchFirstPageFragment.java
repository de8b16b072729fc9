/*
 * Registers a routable page under ifind.id/2815 with cbasId "yanbaoxiangqing", inflating the same
 * report_search_first_page layout that the ifind.id/2827 page also uses.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yanbaoxiangqing", title = "研报详情")
@RouterUri(path = "ifind.id/2815")
public class ReportSearchFirstPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.report_search_first_page;
    }
}
