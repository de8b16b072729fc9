/*
 * Connects the common page's retry UI to the report list: a link click is passed to
 * CommonPageRetryNotifier, and retry() hands the held logic object to CommonReportListLogic.retry.
 */
package com.evtanix.ifind.researchreport.reportlist;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

/**
 * 分页界面重试点击监听器。
 */
public final class ReportListRetryListener implements ICommonPageRetryListener {
    public final CommonReportListLogic logic;

    public ReportListRetryListener(CommonReportListLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        CommonReportListLogic.retry(logic);
    }
}
