/*
 * Callback FundGraphData invokes when its grid is taller than wide.
 */
package com.evtanix.ifind.market.detail.fund.graph;

public interface NotifyWHErrorListener {
    void onError();
}
