/*
 * Describes the blocking settings of a single report: its id, a filter flag and a map of blocked
 * entries. The map starts as an empty HashMap and can be replaced through setFormMap. Its value
 * type is the nested BanFormNode, not the package-level class of the same name. That nested class
 * is an inner class, so each instance needs an enclosing BanTableNode.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于标识单个报表的屏蔽项
 */
public class BanTableNode {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private String id;
    private Map<String, BanFormNode> formMap = new HashMap<>();
    private boolean filter;

    /**
     * Package-private, so only code in this package can create instances.
     */
    BanTableNode() {}

    public Map<String, BanFormNode> getFormMap() {
        return formMap;
    }

    public String getId() {
        return id;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setFormMap(Map<String, BanFormNode> formMap) {
        this.formMap = formMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public class BanFormNode {
        public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
        private String category;
        private String id;

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
