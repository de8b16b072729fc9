/*
 * Common base for sign-up list items. It carries the roadshow number and type as strings, plus the
 * view type that LuyanOrderAdapter uses to pick a row layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路演参会列表item bean
 */
public abstract class LuyanOrderBaseBean {

    /**
     * The adapter maps 1 to the header layout and 3 to the footer; 2 and any other value get the
     * guest layout.
     */
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_GUEST = 2;
    public static final int TYPE_HEADER = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String roadShowNum;
    private String roadShowType;
    /**
     * Stays 0 unless a subclass or caller sets it; LuyanOrderFooterBean sets 3 in its constructor.
     */
    private int viewType;

    public String getRoadShowNum() {
        return this.roadShowNum;
    }

    public String getRoadShowType() {
        return this.roadShowType;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setRoadShowNum(String str) {
        this.roadShowNum = str;
    }

    public void setRoadShowType(String str) {
        this.roadShowType = str;
    }

    public void setViewType(int i) {
        this.viewType = i;
    }
}
