/*
 * Header section settings of a template: visibility, template type, a display-style string and a
 * list of request parameter maps. visible starts true here, so a header is shown unless it is set
 * false.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class TTOTemplateHeadModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean visible = true;
    private String templateType;
    private String showType;
    /**
     * Each map holds one request's parameters; stored and returned as given, and null until set.
     */
    private List<Map<String, Object>> requestList;


    public List<Map<String, Object>> getRequestList() {
        return requestList;
    }


    public String getShowType() {
        return showType;
    }


    public String getTemplateType() {
        return templateType;
    }

    public boolean getVisible() {
        return visible;
    }


    public void setRequestList(List<Map<String, Object>> requestList) {
        this.requestList = requestList;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }


    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }


    public void setVisible(boolean visiable) {
        this.visible = visiable;
    }

}
