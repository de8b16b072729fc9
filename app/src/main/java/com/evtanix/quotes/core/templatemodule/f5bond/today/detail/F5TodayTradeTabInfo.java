/*
 * Holds one broker tab: a title and source set at construction, plus a permission flag and request
 * source that stay null until their setters run.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import com.meituan.robust.ChangeQuickRedirect;

public class F5TodayTradeTabInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String tabTitle;
    private String source;
    /**
     * Boxed, so it is null until setHasPermission runs; code that unboxes it needs it set first.
     */
    private Boolean hasPermission;
    /**
     * For the aggregate tab, this holds the full permission sources string rather than a single
     * source.
     */
    private String requestSource;

    public F5TodayTradeTabInfo(String tabTitle, String source) {
        this.tabTitle = tabTitle;
        this.source = source;
    }

    public Boolean getHasPermission() {
        return hasPermission;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public String getSource() {
        return source;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setHasPermission(Boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

}
