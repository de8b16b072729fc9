/*
 * Checks and holds a column layout: per-column shares, their sum, and a 1-based sign column.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

/**
 * <p>描述: 按列分配的布局</p>
 */
public class CurveGridModel {
    private int signColumn;//标志位置，从1开始
    private int[] columnAllocationPer;
    private int columnSum;
    
    /**
     * Throws when the array is null or empty, when signColumn falls outside 1 to length-1, or when
     * the shares sum to 0 or less. For {2, 3, 5}, the sum is 10 and signColumn may be 1 or 2 but
     * not 3, so the last column can never be the sign column.
     */
    @SuppressWarnings("exports")
    public CurveGridModel(int signColumn, int[] columnAllocationPer) {
        if (columnAllocationPer == null
                || columnAllocationPer.length == 0) {
            throw new IllegalArgumentException("your input columnAllocationPer is error");
        }
        if (signColumn <= 0
                || signColumn >= columnAllocationPer.length) {
            throw new IllegalArgumentException("your input signColumn is error, signColumn=" + signColumn);
        }
        this.signColumn = signColumn;
        this.columnAllocationPer = columnAllocationPer;
        for(int col : columnAllocationPer) {
            columnSum += col;
        }
        if (columnSum <= 0) {
            throw new IllegalArgumentException("your input columnAllocationPer is error");
        }
    }
    
    public int getColumnSum() {
        return columnSum;
    }

    @SuppressWarnings("exports")
    public int[] getColumnAllocationPer() {
        // Returns the stored array itself, so changes to its entries do not update columnSum.
        return columnAllocationPer;
    }
    
    public int getSignColumn() {
        return signColumn;
    }
}
