/*
 * Carries the display strings for one table cell: a main value and a sub value, each with its own
 * color string, plus a stock kind. TableDataParser.parseCell creates one of these for each element
 * of a row's cell array and fills every field through the setters. Nothing here converts or checks
 * the values.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TableCellEntity {

    /**
     * Robust hook field; this class calls no PatchProxy method, so the field is not read here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 值
     */
    private String mValue;

    /**
     * 颜色
     */
    private String mValueColor;

    private String mSubValue;
    private String mSubValueColor;
    private String mStockKind;

    public String getStockKind() {
        return mStockKind;
    }

    public String getSubValue() {
        return mSubValue;
    }

    public String getSubValueColor() {
        return mSubValueColor;
    }

    public String getValue() {
        return mValue;
    }

    public String getValueColor() {
        return mValueColor;
    }

    public void setStockKind(String mStockKind) {
        this.mStockKind = mStockKind;
    }

    public void setSubValue(String mSubValue) {
        this.mSubValue = mSubValue;
    }

    public void setSubValueColor(String mSubValueColor) {
        this.mSubValueColor = mSubValueColor;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public void setValueColor(String mValueColor) {
        this.mValueColor = mValueColor;
    }
}
