/*
 * Holds one authorization entry as four string fields with getters and setters.
 * BanFormParser.addAuthNode fills id, category and type from a ChildrenTreeNode and stores the
 * entry under the key category + "-" + id.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;

public class AuthNode {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private String id;
    private String category;
    private String type;
    private String name;

    public String getCategory() {
        return category;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
