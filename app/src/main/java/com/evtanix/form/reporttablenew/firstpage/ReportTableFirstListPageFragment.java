/*
 * A page fragment, registered with a router path and FragmentInfo title and tag, that only
 * supplies the page_report_first_new_list layout for the report list page.
 */
package com.evtanix.form.reporttablenew.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "统计报表列表", cbasId = "tongjibaobiaoliebiao")
@RouterUri(path = "ifind.id/2923")
public class ReportTableFirstListPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_report_first_new_list;
    }
}
