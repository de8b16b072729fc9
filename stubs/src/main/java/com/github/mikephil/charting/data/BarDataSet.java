/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bars, stacked when their entries hold several values. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private int mHighLightColor = Color.BLACK;
    private String[] mStackLabels = {"Stack"};
    private boolean mDrawBarShadow;
    private List<com.github.mikephil.charting.utils.Fill> mFills;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        calcStackSize();
    }

    private void calcStackSize() {
        for (BarEntry e : mEntries) {
            if (e.getYVals() != null && e.getYVals().length > mStackSize) {
                mStackSize = e.getYVals().length;
            }
        }
    }

    @Override
    protected void calcMinMaxY(BarEntry e) {
        if (e.getYVals() == null) {
            super.calcMinMaxY(e);
        } else {
            mYMin = Math.min(mYMin, -e.getNegativeSum());
            mYMax = Math.max(mYMax, e.getPositiveSum());
        }
    }

    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getStackSize() { return mStackSize; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public String[] getStackLabels() { return mStackLabels; }
    public void setStackLabels(String[] labels) { mStackLabels = labels; }

    /** Whether this set's bars show a shadow (read by custom highlight drawing). */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    public void setFills(List<com.github.mikephil.charting.utils.Fill> fills) { mFills = fills; }
    public List<com.github.mikephil.charting.utils.Fill> getFills() { return mFills; }

    public com.github.mikephil.charting.utils.Fill getFill(int index) {
        return mFills == null || mFills.isEmpty() ? null : mFills.get(index % mFills.size());
    }

    // short names its callers use
    public void k2(boolean enabled) { setDrawBarShadow(enabled); }
    public void j2(int alpha) { setHighLightAlpha(alpha); }
    public void l2(float width) { setBarBorderWidth(width); }
    public void g2(List<com.github.mikephil.charting.utils.Fill> fills) { setFills(fills); }
    public void U1(int color) { setHighLightColor(color); }
}
