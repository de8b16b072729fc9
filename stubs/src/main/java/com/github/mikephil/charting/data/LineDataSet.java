/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** A line through its entries, with optional circles and fill. */
public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mCubicIntensity = 0.2f;
    private DashPathEffect mDashPathEffect;
    private IFillFormatter mFillFormatter;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private String mMinLabel;
    private String mMaxLabel;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    @Override public float getCubicIntensity() { return mCubicIntensity; }
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    @Override public float getCircleRadius() { return mCircleRadius; }
    /**
     * Both circle radii are stored as given, in any size. MPAndroidChart converts them from dp to
     * pixels and ignores a radius below 1, or a hole radius below 0.5.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    @Override public float getCircleHoleRadius() { return mCircleHoleRadius; }
    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = radius; }
    @Override public int getCircleColor(int index) { return mCircleColors.get(index % mCircleColors.size()); }
    public List<Integer> getCircleColors() { return mCircleColors; }
    public void setCircleColors(List<Integer> colors) { mCircleColors = colors; }

    public void setCircleColors(int... colors) {
        mCircleColors = new ArrayList<>();
        for (int c : colors) {
            mCircleColors.add(c);
        }
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    @Override public int getCircleHoleColor() { return mCircleHoleColor; }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() { mDashPathEffect = null; }
    @Override public IFillFormatter getFillFormatter() { return mFillFormatter; }
    /**
     * A null formatter is stored as null, and the default is null too. MPAndroidChart substitutes
     * its DefaultFillFormatter in both cases.
     */
    public void setFillFormatter(IFillFormatter formatter) { mFillFormatter = formatter; }

    /** Label drawn at the lowest point (its callers' own setting). */
    public void setMinLabel(String label) { mMinLabel = label; }
    /** Label drawn at the highest point (its callers' own setting). */
    public void setMaxLabel(String label) { mMaxLabel = label; }

    // short names its callers use
    public String o2() { return mMinLabel; }
    public String n2() { return mMaxLabel; }
    public void A2(boolean enabled) { setDrawCircles(enabled); }
    public void z2(boolean enabled) { setDrawCircleHole(enabled); }
    public void y2(float intensity) { setCubicIntensity(intensity); }
    public void E2(Mode mode) { setMode(mode); }
    public void B2(IFillFormatter formatter) { setFillFormatter(formatter); }
    public void r2(List<Integer> colors) { setCircleColors(colors); }
    public void q2(int color) { setCircleColor(color); }
    public void w2(float radius) { setCircleRadius(radius); }
    public void k2(float lineLength, float spaceLength, float phase) { enableDashedLine(lineLength, spaceLength, phase); }
}
