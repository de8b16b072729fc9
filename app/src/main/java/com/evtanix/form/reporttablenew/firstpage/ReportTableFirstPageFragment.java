/*
 * Registers a routed page fragment whose only behaviour is to supply the report first-page layout
 * resource to the PageFragment base class, which builds the page from it.
 */
package com.evtanix.form.reporttablenew.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "tongjibaobiaoshouye", title = "统计报表")
@RouterUri(path = "ifind.id/2920")
public class ReportTableFirstPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_report_first_new;
    }
}
