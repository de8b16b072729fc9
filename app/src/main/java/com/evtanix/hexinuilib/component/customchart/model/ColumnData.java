/*
 * Describes one column: its position index, its data points, a main value, whether its label
 * shows, and the rectangle and flag used to track touches. Every field starts non-null, so a fresh
 * column reports index 0, no points, an empty touch rectangle, not touched, and a shown label.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class ColumnData {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int index = 0; //该柱形处于第几个点

    private List<ValueData> points = new ArrayList<>(); //柱形包含的数据点

    /**
     * Starts as an empty Rect with all edges zero; setTouchRect stores the caller's instance
     * instead of copying into this one.
     */
    private Rect touchRect = new Rect(); //触摸点区域

    private boolean touched = false;

    private boolean showLabel = true; //是否显示主标签文本, true-显示; false-不显示
    /**
     * A fresh main value has value 0, no label and an empty unit, so its getLabelText yields "0".
     */
    private ValueData mainData = new ValueData();

    public List<ValueData> getPoints() {
        return points;
    }

    public void setPoints(List<ValueData> points) {
        this.points = points;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Rect getTouchRect() {
        return touchRect;
    }

    public void setTouchRect(Rect touchRect) {
        this.touchRect = touchRect;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public ValueData getMainData() {
        return mainData;
    }

    public void setMainData(ValueData data) {
        this.mainData = data;
    }
}
