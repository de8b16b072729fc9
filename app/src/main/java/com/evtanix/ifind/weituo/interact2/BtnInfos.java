/*
 * Mutable holder for one interaction button's title, colour and action, all kept as strings and
 * returned unchanged by the getters.
 */
package com.evtanix.ifind.weituo.interact2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 交互按钮信息
 */
public class BtnInfos {
    private String titleColor;
    private String title;

    /**
     * Arguments come as title, colour, action, unlike the field order; swapping the last two
     * strings still compiles.
     */
    public BtnInfos(String title, String titleColor, String titleAction) {
        this.title = title;
        this.titleColor = titleColor;
        this.titleAction = titleAction;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String getTitle() {
        return title;
    }

    public String getTitleAction() {
        return titleAction;
    }

    private String titleAction;

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAction(String titleAction) {
        this.titleAction = titleAction;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
