/*
 * Lets an implementing view set its curve text background color from a colorRes value.
 */
package com.evtanix.android.weituo.dependproxy;

public interface ICurveColorView {
    void setCurveTextBackgroundColor(int colorRes);
}
