/*
 * A mutable holder for a maximum, a minimum and a center value; each is -1 when built with the
 * empty constructor.
 */
package com.fennevex.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TagMaxMin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double maxValue = -1.0f;
    private double minValue = -1.0f;
    private double centerValue = -1.0f;

    public TagMaxMin() {
    }

    /**
     * The arguments go in the order max, min, center, and nothing ties them together, so min may
     * exceed max.
     */
    public TagMaxMin(double maxValue, double minValue, double centerValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.centerValue = centerValue;
    }

    public double getCenterValue() {
        return centerValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setCenterValue(double centerValue) {
        this.centerValue = centerValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
}
