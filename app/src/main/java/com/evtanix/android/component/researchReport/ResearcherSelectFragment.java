/*
 * Page fragment, routed at ifind.id/2817 with title 研究员, whose only own behaviour is inflating the
 * page_researcher_select layout for the researcher search page.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "研究员", cbasId = "yanjiuyuan")
@RouterUri(path = "ifind.id/2817")
public class ResearcherSelectFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_researcher_select;
    }
}
