/*
 * Pairs a display name and a selected flag with an optional payload of any type, for choice lists
 * whose state changes through the setters or the public fields.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.meituan.robust.ChangeQuickRedirect;

public class SelectItem<DATA> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public boolean selected = false;
    public DATA data;

    public SelectItem(String name, boolean selected) {
        // Delegates with a null payload, so getData returns null until setData runs.
        this(name, selected, null);
    }

    public SelectItem(String name, boolean selected, DATA data) {
        this.name = name;
        this.selected = selected;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public DATA getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
