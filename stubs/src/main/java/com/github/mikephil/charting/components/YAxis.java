/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** A vertical axis, on the left or the right. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private boolean mDrawBottomYLabelEntry = true;
    private boolean mDrawTopYLabelEntry = true;
    protected boolean mInverted;
    protected boolean mDrawZeroLine;
    protected int mZeroLineColor = Color.GRAY;
    protected float mZeroLineWidth = 1f;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;
    protected float mMinWidth;
    protected float mMaxWidth = Float.POSITIVE_INFINITY;
    private String mValueUnit;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public float getMinWidth() { return mMinWidth; }
    public void setMinWidth(float minWidth) { mMinWidth = minWidth; }
    public float getMaxWidth() { return mMaxWidth; }
    public void setMaxWidth(float maxWidth) { mMaxWidth = maxWidth; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public boolean isDrawBottomYLabelEntryEnabled() { return mDrawBottomYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
    public void setInverted(boolean enabled) { mInverted = enabled; }
    public boolean isInverted() { return mInverted; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public float getSpaceBottom() { return mSpacePercentBottom; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public float getZeroLineWidth() { return mZeroLineWidth; }
    public void setZeroLineWidth(float width) { mZeroLineWidth = Utils.convertDpToPixel(width); }

    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
        // This stub uses mMinWidth and mMaxWidth as they were set. MPAndroidChart treats them as
        // dp and converts a positive minimum and a positive, finite maximum to pixels before
        // clamping.
        return Math.max(mMinWidth, Math.min(width, mMaxWidth > 0 ? mMaxWidth : width));
    }

    public float getRequiredHeightSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextHeight(p, getLongestLabel()) + getYOffset() * 2f;
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        range = Math.abs(max - min);
        // When mCustomAxisMin or mCustomAxisMax is set, this stub still takes the range from
        // dataMin and dataMax. MPAndroidChart first puts the stored axis value in place of that
        // data end. So for data 50 to 100 and a set minimum of 0, it pads the top by 10 (range
        // 100), where this stub pads by 5 (range 50).
        H = mCustomAxisMin ? H : min - range / 100f * mSpacePercentBottom;
        G = mCustomAxisMax ? G : max + range / 100f * mSpacePercentTop;
        mAxisRange = Math.abs(H - G);
    }

    /** The unit its labels are in (its callers' own setting). */
    public void setValueUnit(String unit) { mValueUnit = unit; }
    public String getValueUnit() { return mValueUnit; }

    // short names its callers use
    public void d1(YAxisLabelPosition pos) { setPosition(pos); }
    public void e1(float percent) { setSpaceBottom(percent); }
    public void f1(float percent) { setSpaceTop(percent); }
    public void j1(int color) { setZeroLineColor(color); }
    public void Y0(boolean enabled) { setDrawZeroLine(enabled); }
    public void W0(boolean enabled) { setDrawTopYLabelEntry(enabled); }
    public void C0(String unit) { setValueUnit(unit); }
}
