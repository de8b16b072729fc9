/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.utils;

/** A point in float precision (its callers read the fields as e and f). */
public class MPPointF {
    /** x */
    public float e;
    /** y */
    public float f;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.e = x;
        this.f = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }

    public static void recycleInstance(MPPointF instance) {
    }

    public float getX() {
        return e;
    }

    public float getY() {
        return f;
    }
}
