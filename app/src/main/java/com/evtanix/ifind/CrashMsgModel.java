/*
 * Mutable value holder pairing a page id and an integer style with a message text, with no
 * behaviour beyond its getters and setters.
 */
package com.evtanix.ifind;

import com.meituan.robust.ChangeQuickRedirect;

public class CrashMsgModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msg;
    private int pageId;
    private int style;

    /**
     * Arguments come in the order page id, style, message.
     */
    public CrashMsgModel(int pageId, int style, String msg) {
        this.pageId = pageId;
        this.style = style;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageId() {
        return pageId;
    }

    public int getStyle() {
        return style;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
