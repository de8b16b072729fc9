/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A bar: one y value, or a stack of values whose sum is y. */
public class BarEntry extends Entry {
    /** How a bar is drawn: filled, or as a dashed outline. */
    public enum BarStyle {
        DEFAULT,
        DASH_BORDER
    }

    private float[] mYVals;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    private static float sum(float[] vals) {
        float s = 0;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    public float[] getYVals() { return mYVals; }

    public void setVals(float[] vals) {
        mYVals = vals;
        setY(sum(vals));
        mNegativeSum = 0;
        mPositiveSum = 0;
        if (vals != null) {
            for (float v : vals) {
                if (v <= 0) {
                    mNegativeSum += -v;
                } else {
                    mPositiveSum += v;
                }
            }
        }
    }

    public boolean isStacked() { return mYVals != null; }

    /** The span of each stacked value, negatives downwards from 0, positives upwards. */
    public com.github.mikephil.charting.highlight.Range[] getRanges() {
        // An entry without stacked values gives an empty array here. In MPAndroidChart its ranges
        // are never computed, and getRanges returns null.
        if (mYVals == null) {
            return new com.github.mikephil.charting.highlight.Range[0];
        }
        com.github.mikephil.charting.highlight.Range[] ranges = new com.github.mikephil.charting.highlight.Range[mYVals.length];
        float negRemain = -mNegativeSum;
        float posRemain = 0f;
        for (int i = 0; i < mYVals.length; i++) {
            float value = mYVals[i];
            if (value < 0) {
                ranges[i] = new com.github.mikephil.charting.highlight.Range(negRemain, negRemain - value);
                negRemain -= value;
            } else {
                ranges[i] = new com.github.mikephil.charting.highlight.Range(posRemain, posRemain + value);
                posRemain += value;
            }
        }
        return ranges;
    }
    public float getNegativeSum() { return mNegativeSum; }
    public float getPositiveSum() { return mPositiveSum; }

    @Override
    public BarEntry copy() {
        BarEntry e = new BarEntry(getX(), getY(), getData());
        e.setVals(mYVals);
        return e;
    }
}
