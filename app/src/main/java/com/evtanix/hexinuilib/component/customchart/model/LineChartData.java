/*
 * Groups several lines into one line chart. The constructor stores the caller's list itself in
 * place of the empty default, so a null argument yields a null list.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class LineChartData extends ChartData {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<LineData> lines = new ArrayList<>(); //多条折线

    public LineChartData(List<LineData> lines){
        this.lines = lines;
    }

    public List<LineData> getLines() {
        return lines;
    }

    public void setLines(List<LineData> lines) {
        this.lines = lines;
    }
}
