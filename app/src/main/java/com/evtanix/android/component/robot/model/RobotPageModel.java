/*
 * Holds one page's description as a page string, a class-name string and an integer id, each read
 * and written through plain accessors with no checks; pageId stays 0 until set.
 */
package com.evtanix.android.component.robot.model;

import com.meituan.robust.ChangeQuickRedirect;

public class RobotPageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String page;
    private String className;
    private int pageId;

    public String getClassName() {
        return className;
    }

    public String getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
