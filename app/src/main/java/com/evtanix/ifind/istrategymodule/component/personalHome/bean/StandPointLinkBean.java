package com.evtanix.ifind.istrategymodule.component.personalHome.bean;

/**
 * A linked label inside a standpoint: its text, and the id and name of what it opens.
 */
public class StandPointLinkBean {

    private String text;

    private String id;

    private String name;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
