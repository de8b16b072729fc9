/*
 * Enum of three modes, FORWARD, BACKWARD and EXCLUDE, each bound to a fixed int code 0, 1 or 2
 * that value() returns.
 */
package com.evtanix.ifind.market.detail.fund.graph;

import com.meituan.robust.ChangeQuickRedirect;

public enum CfqType {
    FORWARD(0),
    BACKWARD(1),
    EXCLUDE(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private CfqType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
