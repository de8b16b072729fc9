/*
 * Plain holder of a news entry's type, title and url, each starting as an empty string, with
 * getters and setters.
 */
package com.evtanix.android.component.datareminder;

import com.meituan.robust.ChangeQuickRedirect;

public class NewsParamsStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    String title;
    String type;
    String url;

    public NewsParamsStruct() {
        this.type = "";
        this.title = "";
        this.url = "";
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The fields are first set to empty strings and then overwritten, so null arguments are stored
     * as null.
     */
    public NewsParamsStruct(String type, String title, String url) {
        this.type = "";
        this.title = "";
        this.url = "";
        this.type = type;
        this.title = title;
        this.url = url;
    }
}
