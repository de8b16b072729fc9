/*
 * A callback that passes a single int when buy/sell point data has been fetched.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

public interface KlineBSPointDataGetCallback {
    void onBsPointDataGot(int i);
}
