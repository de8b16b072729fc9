package com.evtanix.ifind.istrategymodule.component.view;

/**
 * 饼状图的额每一块的数据模型
 */
public class PieChartPart {
    // 名称
    private String name;
    // 百分比
    private float percent;
    // 显示颜色的int
    private int color;

    /**
     *
     * @param name 显示的名字
     * @param percent 所占的百分比
     * @param color 显示的颜色
     */
    public PieChartPart(String name, float percent, int color) {
        // Percent is the value that sets each slice's angle relative to the total, and a fraction
        // shown in the legend times 100.
        this.name = name;
        this.percent = percent;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }
}
