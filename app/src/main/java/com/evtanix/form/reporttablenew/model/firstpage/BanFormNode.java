/*
 * Identifies one blocked report by category and id. BanFormParser builds these from
 * ChildrenTreeNode values and keys them as category + "-" + id, so containsBanForm can find them
 * with the same key.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;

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
