/*
 * Describes one condition of a strategy: a name, a numeric data type read from "data_type", an
 * order value and an enabled flag.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StrategyCondition {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data_type")
    private int dataType;
    /**
     * Starts false and stays false when the JSON has no "enabled" key; sortOrder and dataType
     * likewise default to 0.
     */
    private boolean enabled = false;
    private String name;
    private int sortOrder;

    public int getDataType() {
        return this.dataType;
    }

    public String getName() {
        return this.name;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setDataType(int i) {
        this.dataType = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }
}
