/*
 * Data for a single row of the draggable editor: a display name, an opaque payload and two flags,
 * checked and fixed. The adapter reads the flags to set up the row's check box.
 */
package com.evtanix.common.component.dragablelist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DraggableListItemBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A bean built with the no-argument constructor starts checked and not fixed.
     */
    private boolean checked = true;
    private boolean fixed = false;
    private String name = "";
    private Object payload;

    public DraggableListItemBean() {
    }

    public DraggableListItemBean(boolean isFix, String name, Object param, boolean isChecked) {
        this.fixed = isFix;
        this.name = name;
        this.payload = param;
        this.checked = isChecked;
    }

    @Override
    public DraggableListItemBean clone() throws CloneNotSupportedException {
        // When the PatchProxy hook supports this call, its result is used instead of a new bean.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50079, new Class[0], DraggableListItemBean.class);
        if (result.isSupported) {
            return (DraggableListItemBean) result.result;
        }
        // The copy is a new bean with the same four values. The payload object itself is shared,
        // so a change made to it through one bean shows through the other.
        return new DraggableListItemBean(this.fixed, this.name, this.payload, this.checked);
    }

    public String getName() {
        return this.name;
    }

    public Object getPayload() {
        return this.payload;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(Object param) {
        this.payload = param;
    }
}
