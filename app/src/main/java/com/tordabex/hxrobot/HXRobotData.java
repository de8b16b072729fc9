/*
 * Holds one page's robot state: url, first query, robot info, event prefix and active flag, with
 * plain getters and setters; HXRobot caches one per page key and changes it through these setters.
 */
package com.tordabex.hxrobot;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Robot state kept for one page url.
 */
public class HXRobotData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String firstQuery;
    private String robotInfo;
    private String eventPrefix;
    private boolean active = false;
    private String url="";

    /**
     * 调用原生的机器人时，首先需要通过js将首查着透传给native
     */
    public String getFirstQuery() {
        return firstQuery;
    }

    public String getRobotInfo() {
        return robotInfo;
    }

    public String getEventPrefix() {
        return eventPrefix;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Clears url, robot info and the active flag but keeps firstQuery and eventPrefix; url becomes
     * null rather than the empty initial value.
     */
    public void clearData() {
        url = null;
        robotInfo = null;
        active = false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFirstQuery(String firstQuery) {
        this.firstQuery = firstQuery;
    }

    public void setRobotInfo(String robotInfo) {
        this.robotInfo = robotInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
