/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.highlight;

/** The span of one value of a stacked bar. */
public final class Range {
    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(float value) {
        return value > from && value <= to;
    }
}
