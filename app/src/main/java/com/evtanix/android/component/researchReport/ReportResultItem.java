/*
 * Holder for one result entry: two values, an id and optional display text, all fixed at
 * construction.
 */
package com.evtanix.android.component.researchReport;

import com.meituan.robust.ChangeQuickRedirect;

public class ReportResultItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String showText;
    private String value1;
    private String value2;

    public String getId() {
        return this.id;
    }

    public String getShowText() {
        return this.showText;
    }

    public String getValue1() {
        return this.value1;
    }

    public String getValue2() {
        return this.value2;
    }

    /**
     * Leaves showText null, so callers of getShowText must handle null.
     */
    public ReportResultItem(String value1, String value2, String id) {
        this.value1 = value1;
        this.value2 = value2;
        this.id = id;
    }

    public ReportResultItem(String value1, String value2, String id, String showText) {
        this.value1 = value1;
        this.value2 = value2;
        this.showText = showText;
        this.id = id;
    }
}
