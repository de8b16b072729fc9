/*
 * Component model holding one news entry's title, URL and source as mutable fields; it adds only
 * getters and setters to EQComponentModel and overrides nothing.
 */
package com.evtanix.common.ui.component.model;

import com.evtanix.ifind.tool.bean.model.EQComponentModel;

public class EQNewsItemModel extends EQComponentModel {

    private String title;
    private String url;
    private String source;

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
