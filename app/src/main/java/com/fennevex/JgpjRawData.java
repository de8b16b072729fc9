/*
 * Mutable holder for a value on a bounded float scale, with a minimum, a maximum, a step unit, a
 * string value, and figures for the last and new month. The setters do not check that min stays at
 * or below max, or that unit is positive.
 */
package com.fennevex;

import com.meituan.robust.ChangeQuickRedirect;

public class JgpjRawData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float lastMonth;
    private float max;
    private float min;
    private float newMonth;
    private float unit;
    private String value;

    /**
     * Defaults give a scale from 1 to 5 in steps of 0.5, and both month figures start at -1 until
     * they are set.
     */
    public JgpjRawData() {
        this.lastMonth = -1.0f;
        this.newMonth = -1.0f;
        this.max = 5.0f;
        this.min = 1.0f;
        this.unit = 0.5f;
    }

    public float getLastMonth() {
        return this.lastMonth;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }

    public float getNewMonth() {
        return this.newMonth;
    }

    public float getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public void setLastMonth(float lastmonth) {
        this.lastMonth = lastmonth;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setNewMonth(float newmonth) {
        this.newMonth = newmonth;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
