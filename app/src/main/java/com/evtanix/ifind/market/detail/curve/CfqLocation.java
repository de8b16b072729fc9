/*
 * Mutable holder for a left and top float coordinate pair, read and written only through its
 * getters and setters.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

public class CfqLocation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both coordinates start at -1 and keep that value until a setter overwrites them.
     */
    private float cfqLeft = -1;
    private float cfqTop = -1;

    public float getCfqLeft() {
        return cfqLeft;
    }

    public float getCfqTop() {
        return cfqTop;
    }

    public void setCfqLeft(float cfqLeft) {
        this.cfqLeft = cfqLeft;
    }

    public void setCfqTop(float cfqTop) {
        this.cfqTop = cfqTop;
    }
}
