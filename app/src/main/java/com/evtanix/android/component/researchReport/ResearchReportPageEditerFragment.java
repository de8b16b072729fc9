/*
 * A page fragment whose only work is supplying the research_report_editer layout; its annotations
 * give the page title, the behaviour id and the router path.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "bianji", title = "编辑")
@RouterUri(path = "ifind.id/2809")
public class ResearchReportPageEditerFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.research_report_editer;
    }
}
