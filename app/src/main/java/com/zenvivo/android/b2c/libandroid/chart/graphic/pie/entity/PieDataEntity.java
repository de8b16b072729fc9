/*
 * Holds one slice's value, fill color and label data for SimplePieChart, which sizes each slice as
 * its value divided by the sum of all values.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.pie.entity;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

/************************
 * 类描述：饼图数据实体类
 ************************/
public class PieDataEntity extends BaseChartEntity {

    /** 颜色 */
    protected int color;

    /** 数值 */
    protected float value;

    private String label4;

    private String valueText;

    /**
     * The default of -1 equals SimplePieChart's NONE, so the label line takes the slice color
     * until a color is set.
     */
    private int labelColor = (int) 0xffffffff;

    public PieDataEntity(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the label4 field, which SimplePieChart draws as the text beside the slice's label
     * line.
     */
    public String getLabel3() {
        return label4;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public String getValueText() {
        return valueText;
    }

    public float getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabel3(String label4) {
        this.label4 = label4;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
