/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

/** Bubbles, sized relative to the largest. */
public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {

    private float mMaxSize;
    private boolean mNormalizeSize = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public BubbleDataSet(List<BubbleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        if (e != null) {
            mMaxSize = Math.max(mMaxSize, e.getSize());
        }
    }

    @Override public float getMaxSize() { return mMaxSize; }
    @Override public boolean isNormalizeSizeEnabled() { return mNormalizeSize; }
    public void setNormalizeSizeEnabled(boolean normalize) { mNormalizeSize = normalize; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
}
