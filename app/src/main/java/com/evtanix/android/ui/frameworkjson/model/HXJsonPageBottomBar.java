/*
 * Holds a single visibility flag for a page's bottom bar, false until setVisiable is called.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.meituan.robust.ChangeQuickRedirect;

public class HXJsonPageBottomBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isVisiable;

    public boolean isVisiable() {
        return this.isVisiable;
    }

    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }
}
