/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The rectangles (left, top, right, bottom in values, then pixels) of one data set's bars. */
public class BarBuffer {

    public final float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float mBarWidth = 1f;
    protected int mDataSetIndex;
    protected int mDataSetCount = 1;
    protected boolean mContainsStacks;
    protected boolean mInverted;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }
    public void setDataSet(int index) { mDataSetIndex = index; }
    public void setInverted(boolean inverted) { mInverted = inverted; }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public int size() { return buffer.length; }
    public void reset() { index = 0; }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    /** Fills the buffer from the data set's entries (stacks as one rectangle per value). */
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float left = x - barWidthHalf;
            float right = x + barWidthHalf;
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                float top = (y >= 0 ? y : 0) * phaseY;
                float bottom = (y <= 0 ? y : 0) * phaseY;
                if (mInverted) {
                    float t = top;
                    top = bottom;
                    bottom = t;
                }
                addBar(left, top, right, bottom);
            } else {
                // Stacked segments ignore mInverted, so their top and bottom are never swapped on
                // an inverted axis, unlike MPAndroidChart, which swaps them as it does for single
                // bars.
                float posY = 0f;
                float negY = -e.getNegativeSum();
                for (float value : vals) {
                    float top, bottom;
                    if (value == 0f && (posY == 0f || negY == 0f)) {
                        top = value;
                        bottom = value;
                    } else if (value >= 0f) {
                        bottom = posY;
                        top = posY + value;
                        posY = top;
                    } else {
                        top = negY + Math.abs(value);
                        bottom = negY;
                        negY += Math.abs(value);
                    }
                    addBar(left, top * phaseY, right, bottom * phaseY);
                }
            }
        }
        reset();
    }
}
