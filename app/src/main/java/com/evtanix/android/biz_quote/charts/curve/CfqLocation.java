/*
 * Mutable holder for a cfq marker's left and top coordinates, a data position and a position
 * index, with only getters and setters.
 */
package com.evtanix.android.biz_quote.charts.curve;

import com.meituan.robust.ChangeQuickRedirect;

public class CfqLocation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dataPos;
    /**
     * Both coordinates start at -1.0f rather than 0 until setCfqLeft or setCfqTop assigns them.
     */
    private float cfqLeft = -1.0f;
    private float cfqTop = -1.0f;
    private int position;

    public float getCfqLeft() {
        return this.cfqLeft;
    }

    public float getCfqTop() {
        return this.cfqTop;
    }

    public int getDataPos() {
        return this.dataPos;
    }

    public int getPosition() {
        return this.position;
    }

    public void setCfqLeft(float cfqLeft) {
        this.cfqLeft = cfqLeft;
    }

    public void setCfqTop(float cfqTop) {
        this.cfqTop = cfqTop;
    }

    public void setDataPos(int dataPos) {
        this.dataPos = dataPos;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
