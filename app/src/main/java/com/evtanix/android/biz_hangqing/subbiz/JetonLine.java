/*
 * Plain holder for one line's start and end values, index, color index and a top/length pair set
 * through accessors; it has no logic of its own.
 */
package com.evtanix.android.biz_hangqing.subbiz;

import com.meituan.robust.ChangeQuickRedirect;

public class JetonLine {

    public static ChangeQuickRedirect changeQuickRedirect;
    public double  startValue;
    public double endValue;
    private double top;
    private double length;
    public int index;
    public int colorIndex;

    public double getLength() {
        return length;
    }

    public double getTop() {
        return top;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setTop(double top) {
        this.top = top;
    }
}
