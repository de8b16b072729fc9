/*
 * Plain holder for one tab: the constructor sets the title and source, while requestSource and
 * hasPermission stay null until their setters run.
 */
package com.evtanix.ifind.market.bond.model.level1quote;

import com.meituan.robust.ChangeQuickRedirect;

public class F5Level1QuoteTabInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String tabTitle;

    private String source;

    private String requestSource;

    /**
     * A boxed Boolean has three states: null until it is set, true, or false; unboxing it while it
     * is still null throws NullPointerException.
     */
    private Boolean hasPermission;

    public F5Level1QuoteTabInfo(String tabTitle, String source) {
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
