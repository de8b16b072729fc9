/*
 * Mutable label and value pair of strings, both set through the constructor and changed through
 * setters.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.bean;

public class ZoneStatItem {
    private String label;
    private String value;

    /**
     * Stores both arguments as given, with no null check or trimming.
     */
    public ZoneStatItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints the value before the label, the reverse of the constructor's argument order.
     */
    @Override
    public String toString() {
        return "ZoneStatItem{" +
                "value='" + value + '\'' +
                ", label='" + label + '\'' +
                '}';
    }
}
