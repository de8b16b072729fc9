/*
 * Plain value holder for one chart item: a start value, an end value and a label, read and written
 * through getters and setters with no checks.
 */
package com.zenvivo.android.b2c.libandroid.chart.base;

public class BaseChartEntity {
    protected float startValue;
    protected float endValue;
    protected String label;

    public float getEndValue() {
        return endValue;
    }

    public float getStartValue() {
        return startValue;
    }

    public String getLabel() {
        return label;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
