/*
 * Mutable holder for two int ids, a component id and a period id, set together in the constructor
 * and replaceable one at a time through the setters, with no validation of either value.
 */
package com.evtanix.android.component;

import com.meituan.robust.ChangeQuickRedirect;

public class SelectStockListTypeStruct {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int componentId;
    private int periodId;

    public SelectStockListTypeStruct(int componentId, int periodId) {
        this.componentId = componentId;
        this.periodId = periodId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }
}
