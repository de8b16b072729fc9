/*
 * Wraps the list of columns that make up a column chart. The constructor replaces the empty
 * default list with the caller's list, so passing null leaves getColumns returning null.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartData extends ChartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ColumnData> columns = new ArrayList<>(); //柱形数据列表
    public ColumnChartData(List<ColumnData> columns){ //柱形图构造器
        this.columns = columns;
    }

    public List<ColumnData> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnData> columns) {
        this.columns = columns;
    }
}
