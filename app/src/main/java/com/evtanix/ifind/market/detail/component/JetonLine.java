/*
 * Holds one drawn chip-distribution level: volume, price, index and type copied from the source
 * data, plus the y position and pixel length that JetonCurve computes in buildJetonLines and reads
 * in drawJetonLines.
 */
package com.evtanix.ifind.market.detail.component;

import com.meituan.robust.ChangeQuickRedirect;

public class JetonLine {

    public static ChangeQuickRedirect changeQuickRedirect;

    public double volume;
    public double price;
    public int index;
    public int type;

    private double top;
    private double length;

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
