/*
 * Connects a common page's retry controls to the research report detail page. retry() calls the
 * page's static retry with the page given at construction. A link click hands this listener to
 * CommonPageRetryNotifier.notifyRetry.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ResearchReportRetryListener implements ICommonPageRetryListener {
    public final ResearchReportDetailPage detailPage;

    public ResearchReportRetryListener(ResearchReportDetailPage researchReportDetailPage) {
        this.detailPage = researchReportDetailPage;
    }

    @Override // com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
    public final void retry() {
        ResearchReportDetailPage.retry(this.detailPage);
    }

    @Override // com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
