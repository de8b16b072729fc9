/*
 * Treats a double as invalid when it exactly equals 2147483647, -2147483647 or -2147483648;
 * isMinInt checks only the last of these.
 */
package com.evtanix.ifind.market.detail.curve;

public class CurveObjRobustExcept {
    public static final boolean isInvalidNumber(double value) {
        return value == -2.147483647E9d || value == 2.147483647E9d || isMinInt(value);
    }

    public static final boolean isMinInt(double value) {
        return value == -2.147483648E9d;
    }
}
