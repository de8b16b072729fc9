/*
 * Sends a legacy trade request for history data with the caller's request text. Apart from forced
 * loads, only one request may be outstanding, tracked by the base dataReceived flag and its
 * 20-second timeout message.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HistoryDealNetworkClient extends WeituoBaseListNetoworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void loadHistory(String requestText, boolean isForceRequest) {
        if (!PatchProxy.proxy(new Object[]{requestText, new Byte(isForceRequest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 96761, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // dataReceived starts true and is set back by receive or by the timeout, so a
            // non-forced call made while a request is pending is dropped with only a log line.
            if (!this.dataReceived && !isForceRequest) {
                Log.i("HistoryLoadMore", "history deal is not receive response and no need send...");
                return;
            }
            this.dataReceived = false;
            // A forced load replaces the pending request, so the old timeout message is removed
            // first, leaving one queued.
            if (isForceRequest) {
                cancelTimeout();
            }
            startTimeout();
            TradeRequestBuilder.createLegacy(true).setNetWorkTarget(this.frameId, this.pageId, this, requestText).send();
        }
    }
}
