/*
 * A callback that takes no arguments and is told when history data is ready.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

public interface HistoryBSPointDataCallBack {
    void onHistoryDataReady();
}
