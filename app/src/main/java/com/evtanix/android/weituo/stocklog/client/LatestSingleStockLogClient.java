/*
 * Holds the listener for a request about one stock's latest log. The setters return the client so
 * calls can be chained. cancel clears the listener, so later replies go to no one.
 */
package com.evtanix.android.weituo.stocklog.client;

public class LatestSingleStockLogClient {
    private OnResponseListener responseListener;

    public LatestSingleStockLogClient() {
    }

    public LatestSingleStockLogClient setResponseListener(OnResponseListener responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    public LatestSingleStockLogClient withStockCode(String code) {
        return this;
    }

    public void send() {
    }

    /**
     * Drops the listener, so a response that arrives later reaches no one.
     */
    public void cancel() {
        responseListener = null;
    }

    /**
     * Callback for this client: onResponse gets the reply as a JSON string, and onTimeOut is
     * called when no reply comes in time.
     */
    public interface OnResponseListener{
        void onResponse(String jsonResponse);

        void onTimeOut();
    }
}
