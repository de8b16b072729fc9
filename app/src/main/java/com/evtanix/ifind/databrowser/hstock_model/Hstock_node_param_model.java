/*
 * Holds one parameter of a node: name, title, type, default value, extra parameter, parameter
 * list, property and split line. All are strings, with matching getters and setters that store
 * values without checks.
 */
package com.evtanix.ifind.databrowser.hstock_model;

import com.meituan.robust.ChangeQuickRedirect;

public class Hstock_node_param_model {
    /**
     * Robust patch hook; no method in this class routes through PatchProxy, so it is never read
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private String defaultValue;

    /* 额外的参数 */
    private String extraParam;

    /* 参数列表 */
    private String paramList;
    private String property;
    private String splitLine;
    private String title;

    private String type;

    /**
     * Exposes defaultValue under the name DefaultP, paired with setDefaultP; the field is null
     * until that setter runs.
     */
    public String getDefaultP() {
        return this.defaultValue;
    }

    public String getExtraParam() {
        return this.extraParam;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The list is held as one string; any splitting into items is left to callers.
     */
    public String getParamList() {
        return this.paramList;
    }

    public String getProperty() {
        return this.property;
    }

    public String getSplitLine() {
        return this.splitLine;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setDefaultP(String default_p) {
        this.defaultValue = default_p;
    }

    public void setExtraParam(String extraparam) {
        this.extraParam = extraparam;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamList(String param_list) {
        this.paramList = param_list;
    }

    public void setProperty(String property2) {
        this.property = property2;
    }

    public void setSplitLine(String splitline) {
        this.splitLine = splitline;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setType(String type2) {
        this.type = type2;
    }
}
