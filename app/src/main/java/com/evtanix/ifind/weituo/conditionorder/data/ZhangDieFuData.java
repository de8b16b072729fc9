/*
 * Mutable holder pairing a string range with a boolean direction flag; both are set and read
 * without checks.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;

public class ZhangDieFuData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mRange;
    /**
     * Reads false until setUpOrDown is called.
     */
    private boolean mUpOrDown;

    public String getRange() {
        return this.mRange;
    }

    public boolean isUpOrDown() {
        return this.mUpOrDown;
    }

    public void setRange(String str) {
        this.mRange = str;
    }

    public void setUpOrDown(boolean z) {
        this.mUpOrDown = z;
    }
}
