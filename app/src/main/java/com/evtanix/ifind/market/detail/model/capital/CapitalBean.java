/*
 * Describes one capital-flow category by a name, a template string and a set of extra item names.
 * It is a plain mutable bean, and the no-arg constructor leaves all three fields null.
 */
package com.evtanix.ifind.market.detail.model.capital;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

/**
 * 资金流向Bean
 */
public class CapitalBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 类型名称
     */
    private String name;

    /**
     * 前端模板类型
     */
    private String template;

    /**
     * 附加Item
     */
    private HashSet<String> items;

    public HashSet<String> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getTemplate() {
        return template;
    }

    public void setItems(HashSet<String> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public CapitalBean() {

    }

    /**
     * Keeps a reference to the given set, not a copy, so later changes to the caller's set show
     * through getItems.
     */
    public CapitalBean(String name, String template, HashSet<String> items) {
        this.name = name;
        this.template = template;
        this.items = items;
    }
}
