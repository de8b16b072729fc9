/*
 * Holds the values that become a request's text lines, the flags for merging and push, and the
 * callback that receives parsed results.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.request;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.zonestat.request.KlineSingleRequestClient.OnKlineSingleDataReceivedListener;

public class SingleReqStruct {
    /**
     * The empty defaults make a new struct count as incomplete.
     */
    public String stockCode = "";
    public String market = "";
    /**
     * The count and period are kept as decimal text and parsed as ints when sending and
     * dispatching.
     */
    public String historyCount = "";
    public String period = "";
    public int techId;
    public int requestType;
    public boolean fullRequest = false;
    public boolean noPush = false;
    public String extraParams = "";

    private OnKlineSingleDataReceivedListener listener;

    public OnKlineSingleDataReceivedListener getListener() {
        return listener;
    }

    public boolean isIncomplete() {
        return stockCode.isEmpty() || market.isEmpty() || historyCount.isEmpty() || period.isEmpty();
    }

    public void setListener(@NonNull OnKlineSingleDataReceivedListener listener) {
        this.listener = listener;
    }
}
