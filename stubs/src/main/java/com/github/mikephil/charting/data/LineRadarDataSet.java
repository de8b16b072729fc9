/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;

import java.util.List;

/** Line data: line width, fill, highlight lines and colour. */
public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> implements ILineRadarDataSet<T> {

    private int mFillColor = Color.rgb(140, 234, 255);
    protected Drawable mFillDrawable;
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mDrawVerticalHighlightIndicator = true;
    protected boolean mDrawHorizontalHighlightIndicator = true;
    protected float mHighlightLineWidth = 0.5f;
    protected DashPathEffect mHighlightDashPathEffect;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    @Override public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; mFillDrawable = null; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public float getLineWidth() { return mLineWidth; }
    /**
     * The clamped width is kept as is. MPAndroidChart also converts it from dp to pixels, as it
     * does in setHighlightLineWidth.
     */
    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(10f, width)); }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlightIndicator; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlightIndicator = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) { setDrawVerticalHighlightIndicator(enabled); setDrawHorizontalHighlightIndicator(enabled); }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = width; }
    @Override public DashPathEffect getDashPathEffectHighlight() { return mHighlightDashPathEffect; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    // short names its callers use
    public void g2(Drawable drawable) { setFillDrawable(drawable); }
    public void f2(int color) { setFillColor(color); }
    public void e2(int alpha) { setFillAlpha(alpha); }
    public void h2(float width) { setLineWidth(width); }
    public void b2(boolean filled) { setDrawFilled(filled); }
    public void c2(float width) { setHighlightLineWidth(width); }
    public void a2(boolean enabled) { setDrawHighlightIndicators(enabled); }
    public void e1(boolean enabled) { setDrawHorizontalHighlightIndicator(enabled); }
    public void U1(int color) { setHighLightColor(color); }
}
