/*
 * Plain holder for nine string fields describing a file: app version, name, option, path, purpose,
 * state, tip, type and URL. Each field has a getter and setter and no validation, and all fields
 * start as null until set.
 */
package com.evtanix.netmodule.update;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Values are stored exactly as given, so null and empty strings pass through. State and type are
 * free text, so callers compare them as strings.
 */
public class EQFileStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appVer;
    private String fileName;
    private String option;
    private String path;
    private String purpose;
    private String state;
    private String tip;
    private String type;
    private String url;

    public String getAppVer() {
        return this.appVer;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getOption() {
        return this.option;
    }

    public String getPath() {
        return this.path;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public String getState() {
        return this.state;
    }

    public String getTip() {
        return this.tip;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
