/*
 * Plain holder for a page header: six string fields with getters and setters and no logic, so any
 * value, including null, is stored as given. Counts such as follow and fans stay strings and are
 * never converted to numbers.
 */
package com.evtanix.android.component.mynewpage.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Has only the implicit no-argument constructor, so every field starts null until its setter is
 * called.
 */
public class MyNewPageTitleBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String icon;
    private String name;
    private String job;
    private String follow;
    private String fans;
    private String message;

    public String getFans() {
        return this.fans;
    }

    public String getFollow() {
        return this.follow;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getJob() {
        return this.job;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }
}
