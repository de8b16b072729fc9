/*
 * A routed page fragment whose only work is naming page_report_filter_list_page as its layout; the
 * annotations give its cbasId, title and router path.
 */
package com.evtanix.form.reporttablenew.view.filter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "tongjibaobiaoshaixuan",
        title = "筛选"
)
@RouterUri(path = "ifind.id/2925")
public class RTFPanelListPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_report_filter_list_page;
    }
}
