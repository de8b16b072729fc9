/*
 * Holds state constants; STATE_NONE and STATE_DEFAULT share the value 0.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

public final class DpBidYDChartLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SELECTED = 1;

    private DpBidYDChartLayout() {
    }
}
