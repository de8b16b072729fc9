package com.evtanix.android.component.search.fullsite.view;

import com.evtanix.common.component.web.webjump.HXWebJumpCtrl;
import com.evtanix.common.component.web.webjump.HXWebModel;
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel;

/**
 * Base of the full-site search result pages. Only its research-report opener is written yet
 * (the app service opens report details through it); the pages' shared members come with the
 * pages.
 */
public class FullSiteSearchBasePage {

    /**
     * Opens a research report's detail: its url in the report web page (page mode 5, "研报"),
     * collected as a report, shared under its title. A report without a url opens nothing.
     */
    public static void openResearchReport(SearchReportResponseModel.DataBean reportBean) {
        if (reportBean == null || reportBean.getUrl() == null || reportBean.getUrl().isEmpty()) {
            return;
        }
        HXWebModel webModel = new HXWebModel();
        webModel.setPageMode(5);
        webModel.setTitleString("\u7814\u62a5");
        webModel.addUrlWeb(reportBean.getUrl());
        webModel.setCollectionType("3");
        webModel.setShareTitle(reportBean.getTitle());
        HXWebJumpCtrl.Companion.getInstance().jump(webModel);
    }
}
