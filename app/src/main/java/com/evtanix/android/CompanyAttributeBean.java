/*
 * Holds one choosable option: the id and type strings read from the attribute JSON, plus a
 * selected flag that starts false and decides whether the list row shows its check icon.
 */
package com.evtanix.android;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <pre>
 * Description: 机构性质选择界面数据实体类
 * </pre>
 * <p/>
 */
public class CompanyAttributeBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;

    private String type;

    private boolean selected = false;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
