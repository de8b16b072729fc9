/*
 * Registers the research-report page at router path ifind.id/10129 as a page fragment that only
 * supplies its layout, page_personal_pdf_research_report_more.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/10129") @FragmentInfo(cbasId = "yanjiubaogao", title = "研究报告") public class PersonalPdfResearchReportMoreFragment
        extends PageFragment {

    @Override public int getLayoutResId() {
        return R.layout.page_personal_pdf_research_report_more;
    }
}
