/*
 * Holds an axis's tick values as a list of ValueData. The list is stored by reference, so later
 * changes to the list that was passed in show through getPoints.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AxisData extends ChartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ALIGN_START = 1;

    public static final int ALIGN_END = 2;

    private List<ValueData> points; //坐标轴上的刻度值

    private int unitCount;

    public AxisData(List<ValueData> points){
        this.points = points;
    }

    public List<ValueData> getPoints() {
        return points;
    }

    public void setPoints(List<ValueData> points) {
        this.points = points;
    }
}
