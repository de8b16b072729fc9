/*
 * Callback through which an apply request reports status changes, received data by type, and
 * completion.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import java.util.Map;

public interface IApplyStockCallBack {
    void onStatusChanged(int status, Object... args);

    void onDataReceived(int type, Map data);

    void onComplete();
}
