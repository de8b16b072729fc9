/*
 * Mutable holder for a URL, a cookie and a version string. Each getter returns exactly what its
 * setter stored, and nothing is validated. A field that was never set reads as null.
 */
package com.evtanix.ifind.fileupdate.model;

import com.meituan.robust.ChangeQuickRedirect;

public class FileUpdateModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private String cookie;
    private String version;

    public String getCookie() {
        return cookie;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
