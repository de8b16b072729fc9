/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point: x and y. */
public class Entry extends BaseEntry {
    private float x;

    public Entry() {
    }

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public Entry(float x, float y, Drawable icon) {
        super(y);
        this.x = x;
        setIcon(icon);
    }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }

    public Entry copy() {
        return new Entry(x, getY(), getData());
    }

    public boolean equalTo(Entry e) {
        return e != null && e.getData() == getData() && Math.abs(e.x - x) <= 1e-5f && Math.abs(e.getY() - getY()) <= 1e-5f;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }

    /** x (the short name its callers use). */
    public float i() { return getX(); }
}
