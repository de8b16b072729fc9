/*
 * Registers a routable page under ifind.id/2827 with cbasId "yanbaojiansuo", inflating the same
 * report_search_first_page layout that the ifind.id/2815 page also uses.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yanbaojiansuo", title = "搜索结果")
@RouterUri(path = "ifind.id/2827")
public class ReportSearchFirstPage2827Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.report_search_first_page;
    }
}
