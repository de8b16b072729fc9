/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.utils;

/** A point in double precision; its callers read it as x, y or as d, e. */
public class MPPointD {
    public final double x;
    public final double y;
    /** x */
    public final double d;
    /** y */
    public final double e;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
        this.d = x;
        this.e = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    public static void recycleInstance(MPPointD instance) {
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
