/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** A list of entries with how they are drawn. */
public interface IDataSet<T extends Entry> {
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    int getEntryCount();
    void calcMinMax();
    void calcMinMaxY(float fromX, float toX);
    T getEntryForXValue(float xValue, float closestToY);
    List<T> getEntriesForXValue(float xValue);
    T getEntryForIndex(int index);
    int getEntryIndex(T e);
    int getEntryIndex(float xValue, float closestToY);
    boolean addEntry(T e);
    boolean removeEntry(T e);
    void clear();
    String getLabel();
    void setLabel(String label);
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    void setValueFormatter(IValueFormatter f);
    IValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    int getValueTextColor(int index);
    void setValueTextSize(float size);
    float getValueTextSize();
    void setValueTypeface(Typeface tf);
    Typeface getValueTypeface();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setVisible(boolean visible);
    boolean isVisible();

    // short names its callers use
    default int h(T e) { return getEntryIndex(e); }
    default T o(int index) { return getEntryForIndex(index); }
    default int p1() { return getEntryCount(); }
    default YAxis.AxisDependency I0() { return getAxisDependency(); }

    default void S(int color) { setValueTextColor(color); }
    default void g(YAxis.AxisDependency dependency) { setAxisDependency(dependency); }
}
