/*
 * Carries an EQAction and a jump type for a launch ad, optionally with a jump URL and name, plus
 * an extInfo map that starts empty.
 */
package com.evtanix.android.component.launchAd;

import com.evtanix.ifind.tool.action.EQAction;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class LaunchAdActionModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQAction action;
    private String jumpType;
    private String jumpName;
    private String jumpUrl;
    private HashMap<String, Object> extraParams;
    private HashMap<String, Object> extInfo;
    private String title;
    private String subtitle;

    public LaunchAdActionModel(EQAction action, String jumpType) {
        // Each constructor sets up an empty map, so getExtInfo returns non-null until setExtInfo
        // stores something else, null included.
        this.extInfo = new HashMap<>();
        this.action = action;
        this.jumpType = jumpType;
    }

    public EQAction getAction() {
        return this.action;
    }

    public HashMap<String, Object> getExtInfo() {
        return this.extInfo;
    }

    public String getJumpName() {
        return this.jumpName;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public HashMap<String, Object> getExtraParams() {
        return this.extraParams;
    }

    /**
     * Replaces the map instead of merging, so entries put in earlier through getExtInfo are gone.
     */
    public void setExtInfo(HashMap<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public LaunchAdActionModel(EQAction action, String jumpType, String jumpurl, String jumpName) {
        this.extInfo = new HashMap<>();
        this.action = action;
        this.jumpType = jumpType;
        this.jumpUrl = jumpurl;
        this.jumpName = jumpName;
        // Only this constructor rewrites jump type "3" as "5"; the two-argument one keeps whatever
        // it is given.
        if ("3".equals(jumpType)) {
            this.jumpType = "5";
        }
    }
}
