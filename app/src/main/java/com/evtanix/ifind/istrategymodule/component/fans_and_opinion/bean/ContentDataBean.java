/*
 * Mutable holder for four string fields (type, content, an ifind id and an hq code) with plain
 * getters and setters. Nothing validates or converts the values, so every field stays null until
 * it is set.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ContentDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String content;
    private String ifindId;
    private String hqCode;

    public String getContent() {
        return content;
    }

    public String getHqCode() {
        return hqCode;
    }

    public String getIfindId() {
        return ifindId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setIfindId(String ifindId) {
        this.ifindId = ifindId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
