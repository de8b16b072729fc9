/*
 * Holds one entry of an index group list: an id and name plus flags for whether it may be deleted,
 * is selected, is the default, and whether its delete control is shown. Entries start unchecked
 * with the delete control hidden, canDelete and isDefault come from the constructor, and every
 * field can be changed later through setters.
 */
package com.evtanix.ifind.market.detail.template.quota.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class IndexGroupItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String name;
    /**
     * The true initializer has no effect on instances, because the only constructor always
     * overwrites it.
     */
    private boolean canDelete = true;
    private boolean checked = false;
    private boolean isDefault;
    private boolean showDelete = false;

    public IndexGroupItemBean(String id, String name, boolean canDelete, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.canDelete = canDelete;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean isDefault(){
        return isDefault;
    }

    public boolean getShowDelete() {
        return showDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
