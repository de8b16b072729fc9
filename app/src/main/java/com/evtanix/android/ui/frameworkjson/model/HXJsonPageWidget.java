/*
 * Groups a page's title bar and bottom bar settings with the innerBack flag. Each bar is null and
 * innerBack is false until set.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.meituan.robust.ChangeQuickRedirect;

public class HXJsonPageWidget {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXJsonPageTitleBar titlebar;

    private HXJsonPageBottomBar bottombar;

    private boolean innerBack;

    public HXJsonPageBottomBar getBottombar() {
        return this.bottombar;
    }

    public HXJsonPageTitleBar getTitlebar() {
        return this.titlebar;
    }

    public boolean isInnerBack() {
        return innerBack;
    }

    public void setBottombar(HXJsonPageBottomBar bottombar) {
        this.bottombar = bottombar;
    }

    public void setInnerBack(boolean innerBack) {
        this.innerBack = innerBack;
    }

    public void setTitlebar(HXJsonPageTitleBar titlebar) {
        this.titlebar = titlebar;
    }
}
