/*
 * Callback through which the query model reports replies, keyed by the request code the caller
 * passed in.
 */
package com.evtanix.ifind.weituo.apply.query;

import java.util.Map;

public interface IApplyQueryDataReceiveListener {
    void onDataReceived(int requestCode, Map<String, Object> data);
    /**
     * data may be null, as the Yzq status query passes on failure.
     */
    void onRequestFailed(int requestCode, Map<String, Object> data);
}
