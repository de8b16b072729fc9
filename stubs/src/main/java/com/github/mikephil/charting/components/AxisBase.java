/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range, its labels (entries) and how its lines are drawn. */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    private int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected boolean mForceLabels;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels;
    private DashPathEffect mAxisLineDashPathEffect;
    private DashPathEffect mGridDashPathEffect;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLineBehindData;
    protected float mSpaceMin;
    protected float mSpaceMax;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    /** The axis maximum (its callers set it under this name). */
    public float G;
    /** The axis minimum (its callers set it under this name). */
    public float H;
    public float mAxisRange;
    private float mPointCount;
    private boolean mDrawGridLinesBehindData = true;
    private int mAxisMinLabels = 2;

    public AxisBase() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(5f);
    }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels && mEntryCount > 0; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = Utils.convertDpToPixel(width); }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setGridLineWidth(float width) { mGridLineWidth = Utils.convertDpToPixel(width); }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(mAxisMinLabels, Math.min(25, count));
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public int getLabelCount() { return mLabelCount; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public float getGranularity() { return mGranularity; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeLimitLine(LimitLine l) { mLimitLines.remove(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLineBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    /**
     * The default formatter is built once, from mDecimals at that moment; the library also
     * rebuilds its default formatter whenever mDecimals no longer matches it, which this stub does
     * not.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new DefaultValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableGridDashedLine() { mGridDashPathEffect = null; }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getAxisLineDashPathEffect() { return mAxisLineDashPathEffect; }
    public float getAxisMaximum() { return G; }
    public float getAxisMinimum() { return H; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        H = min;
        mAxisRange = Math.abs(G - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        G = max;
        mAxisRange = Math.abs(max - H);
    }

    public void setAxisMinValue(float min) { setAxisMinimum(min); }
    public void setAxisMaxValue(float max) { setAxisMaximum(max); }

    /** Sets the range from the data's bounds, unless a bound was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? H : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? G : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        H = min;
        G = max;
        mAxisRange = Math.abs(max - min);
    }

    public float getSpaceMin() { return mSpaceMin; }
    public void setSpaceMin(float space) { mSpaceMin = space; }
    public float getSpaceMax() { return mSpaceMax; }
    public void setSpaceMax(float space) { mSpaceMax = space; }

    /** How many points (x positions) the axis spans, as its callers count them. */
    public void setPointCount(float count) { mPointCount = count; }
    public float getPointCount() { return mPointCount; }
    public void setDrawGridLinesBehindData(boolean enabled) { mDrawGridLinesBehindData = enabled; }
    /** The fewest labels setLabelCount allows (2 unless set). */
    public void setAxisMinLabels(int labels) { if (labels > 0) mAxisMinLabels = labels; }
    public int getAxisMinLabels() { return mAxisMinLabels; }
    public boolean isDrawGridLinesBehindDataEnabled() { return mDrawGridLinesBehindData; }

    // short names its callers use
    public void m(LimitLine l) { addLimitLine(l); }
    public java.util.List<LimitLine> F() { return getLimitLines(); }
    public void Y() { removeAllLimitLines(); }
    public void B0(IAxisValueFormatter f) { setValueFormatter(f); }
    public void c0(int color) { setAxisLineColor(color); }
    public void e0(float width) { setAxisLineWidth(width); }
    public void u0(int color) { setGridColor(color); }
    public void w0(float width) { setGridLineWidth(width); }
    public void m0(boolean enabled) { setDrawAxisLine(enabled); }
    public void n0(boolean enabled) { setDrawGridLines(enabled); }
    public void p0(boolean enabled) { setDrawLabels(enabled); }
    public void l0(boolean enabled) { setDrawGridLinesBehindData(enabled); }
    public void M0(boolean enabled) { setDrawLimitLinesBehindData(enabled); }
    public void J0(boolean enabled) { setCenterAxisLabels(enabled); }
    public void r0(boolean enabled) { setGranularityEnabled(enabled); }
    public void s0(float granularity) { setGranularity(granularity); }
    public void k0(float min) { setAxisMinimum(min); }
    public void h0(float max) { setAxisMaximum(max); }
    public void i0(int labels) { setAxisMinLabels(labels); }
    public void g0(float max) { setAxisMaxValue(max); }
    public void f0(float count) { setPointCount(count); }
    public void x0(int count) { setLabelCount(count); }
    public void y0(int count, boolean force) { setLabelCount(count, force); }
    public float y() { return getAxisMinimum(); }
    public float w() { return getAxisMaximum(); }
    public int E() { return getLabelCount(); }
    public float H() { return getSpaceMax(); }
    public float I() { return getSpaceMin(); }

    public void f0(int count) { setPointCount(count); }
}
