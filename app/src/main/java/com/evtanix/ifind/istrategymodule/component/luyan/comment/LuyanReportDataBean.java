/*
 * Holds the data for a report page; parseRuntimeParam sets only roadShowNum, so the other fields
 * keep these defaults.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;

public class LuyanReportDataBean {
    public String extraParam;
    public int loadCount;
    public String pageId;
    public String pageTitle;
    public String pageUrl;
    public int pageType;
    public String roadShowNum;
    public String roadShowNumQueryFormat;
    public String subtitle;
    public String timeText;
    public String valueText;
    public String webUrl;
    /**
     * reportType starts as "1" and showNavigation as false; showTitleBar stays false unless it is
     * set.
     */
    public String reportType = "1";
    public boolean showNavigation = false;
    public boolean showTitleBar;

    public LuyanReportDataBean() {
        // "--" serves as a placeholder until real values arrive, and webUrl is looked up by page
        // name when the bean is built.
        this.subtitle = "--";
        this.timeText = "--";
        this.valueText = "--";
        this.webUrl = PublicInterface.getPageUrl("luyan_report_web");
        // A String.format pattern that takes one %s argument.
        this.roadShowNumQueryFormat = "?roadShowNum=%s";
        this.roadShowNum = null;
        this.loadCount = 0;
    }
}
