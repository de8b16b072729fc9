/*
 * Carries a fund's name, sector ID and template, plus a string-to-string map of extra data. The
 * three strings start as empty strings rather than null. items has no default and stays null until
 * setItems is called.
 */
package com.evtanix.ifind.market.detail.model.fund;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * 基金详情
 */
public class FundInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 基金名称
     */
    private String name = "";
    /**
     * 板块ID
     */
    private String sectorId = "";
    /**
     * 前端模板
     */
    private String template = "";
    /**
     * 附加数据集合
     */
    private HashMap<String, String> items;

    public HashMap<String, String> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getSectorId() {
        return sectorId;
    }

    public String getTemplate() {
        return template;
    }

    public void setItems(HashMap<String, String> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public FundInfoBean(){

    }
    /**
     * Replaces the empty-string defaults with the arguments, so passing null here makes the
     * matching getter return null; items is left null.
     */
    public FundInfoBean(String name, String sectorId, String template){
        this.name = name;
        this.sectorId = sectorId;
        this.template = template;
    }

}
