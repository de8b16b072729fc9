package com.evtanix.android.component.search.fullsite.view;

import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl;
import com.evtanix.common.component.web.webjump.HXWebModel;
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel;
import com.evtanix.ifind.tool.web.WebViewPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the full-site search result pages. Only its research-report openers are written yet
 * (the app service and the first page's report ranking open report details through them); the
 * pages' shared members come with the pages.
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

    /**
     * Opens a research report's url in the plain web page (page type 1) under the title "研报",
     * shared under its title and url, as the robot's report jump loads a report. A report without
     * a url opens nothing.
     */
    public static void openReportInWebView(SearchReportResponseModel.DataBean reportBean) {
        if (reportBean == null || reportBean.getUrl() == null || reportBean.getUrl().isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(reportBean.getUrl());
        Map<String, Object> share = new HashMap<>();
        share.put("shareTitle", reportBean.getTitle());
        share.put("shareUrl", reportBean.getUrl());
        Map<Integer, Map<String, Object>> params = new HashMap<>();
        params.put(5, share);
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
        arrayParams.add(params);
        WebViewPageBean pageBean = new WebViewPageBean();
        pageBean.setUrl_webs(urls);
        pageBean.setArrayParams(arrayParams);
        pageBean.setCurParamsIndex(0);
        pageBean.setTitleString("\u7814\u62a5");
        new HXWebViewProxy().loadPage(pageBean, 1);
    }
}
