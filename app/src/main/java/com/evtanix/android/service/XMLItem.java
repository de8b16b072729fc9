/*
 * Holds a code, an array of ids and a version string as a plain mutable value with getters and
 * setters.
 */
package com.evtanix.android.service;

import com.meituan.robust.ChangeQuickRedirect;

public class XMLItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_VERSION = "1.0";
    private String code;
    private String[] ids;
    private String version;

    /**
     * A new item starts with code "-1", version DEFAULT_VERSION and ids null, so getIds returns
     * null until setIds is called.
     */
    public XMLItem() {
        this.ids = null;
        this.version = "1.0";
        this.code = "-1";
    }

    public String getCode() {
        return this.code;
    }

    public String[] getIds() {
        return this.ids;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
