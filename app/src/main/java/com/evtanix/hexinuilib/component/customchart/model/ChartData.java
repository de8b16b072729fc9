package com.evtanix.hexinuilib.component.customchart.model;

/**
 * Common base type for chart data models; it has no members of its own.
 */
public class ChartData {

    /**
     * 图表数据Model
     *
     * LineChartData: 折线图数据
     * ColumnChartData：柱形图数据
     * AxisData：坐标轴数据
     */
}
